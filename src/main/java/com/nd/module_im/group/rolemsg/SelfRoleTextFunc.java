/*
 * Final step of RoleChangePresenter's chain: turns all resolved member names into a (true, text)
 * pair, choosing the self-change string when the current user is among the members and otherwise
 * the role-changed string with the names passed in.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class SelfRoleTextFunc implements Func1<List<DisplayNameResult>, Pair<Boolean, CharSequence>> {
    final RoleChangePresenter presenter;
    final boolean isSelf;
    final Context context;
    SelfRoleTextFunc(final RoleChangePresenter presenter, final boolean isSelf, final Context context) {
        this.presenter = presenter;
        this.isSelf = isSelf;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Pair<Boolean, CharSequence> call(final List<DisplayNameResult> t) {
        // All members are joined, e.g. "A,B,C", and given as the format argument of the
        // role-changed string; the self string is read without arguments.
        CharSequence source = this.presenter.joinNames(t);
        String format;
        if (this.isSelf) {
            format = this.context.getString(R.string.im_chat_role_changed_self);
        } else {
            format = this.context.getString(R.string.im_chat_role_changed, source);
        }
        return Pair.create(true, format);
    }
}
