/*
 * Reduces the contact cache's (key, DisplayNameResult) pairs to their results, in the same order,
 * for RoleChangePresenter's chain before SelfRoleTextFunc joins the names.
 */
package com.nd.module_im.group.rolemsg;

import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class PairToContactsFunc implements Func1<List<Pair<String, DisplayNameResult>>, List<DisplayNameResult>> {
    final RoleChangePresenter presenter;
    PairToContactsFunc(final RoleChangePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public List<DisplayNameResult> call(final List<Pair<String, DisplayNameResult>> list) {
        List<DisplayNameResult> list1 = new ArrayList<DisplayNameResult>();
        // Takes only each pair's second element; an empty input list yields an empty output list.
        for (final Pair<String, DisplayNameResult> pair : list) {
            list1.add(pair.second);
        }
        return list1;
    }
}
