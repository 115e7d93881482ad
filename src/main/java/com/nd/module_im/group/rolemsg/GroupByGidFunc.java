/*
 * First map step of GroupRoleChangePresenter's chain: turns the message JSON into the Group named
 * by its "gid" field, or into null on any failure.
 */
package com.nd.module_im.group.rolemsg;

import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.functions.Func1;

class GroupByGidFunc implements Func1<JSONObject, Group> {
    final GroupRoleChangePresenter presenter;
    GroupByGidFunc(final GroupRoleChangePresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Group call(final JSONObject jsonObject) {
        final String optString = jsonObject.optString("gid");
        Group groupByGid;
        try {
            // A missing gid gives "", so parseLong throws and the catch returns null; a gid of
            // "42" looks up group 42.
            groupByGid = ContactSdkUtil.getGroupByGid(Long.parseLong(optString));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            groupByGid = null;
        }
        return groupByGid;
    }
}
