/*
 * Second step of GroupRoleChangePresenter's chain: from the Group found for the message and its
 * role_id, picks which text Observable to return. Every path here emits a single value, except the
 * role_id 1 path, which returns whatever fetchRoleMembers gives.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

class GroupRoleResolveFunc implements Func1<Group, Observable<Pair<Boolean, CharSequence>>> {
    final GroupRoleChangePresenter presenter;
    final JSONObject message;
    final Context context;
    GroupRoleResolveFunc(final GroupRoleChangePresenter presenter, final JSONObject message, final Context context) {
        this.presenter = presenter;
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public Observable<Pair<Boolean, CharSequence>> call(final Group group) {
        // An unresolved group is logged with the raw message and becomes one null pair rather than
        // an error.
        if (group == null) {
            Log.e("supplier", this.message.toString());
            return Observable.just((Pair<Boolean, CharSequence>) null);
        }
        // optInt gives 0 when role_id is absent, so such messages take the member scan below.
        if (this.message.optInt("role_id") == 1) {
            return this.presenter.fetchRoleMembers(this.context, this.message);
        }
        JSONArray optJSONArray = this.message.optJSONArray("members");
        // Emits the self-change text on the first member equal, ignoring case, to the current user
        // URI; an unreadable entry is logged and skipped.
        for (int i = 0; i < optJSONArray.length(); ++i) {
            try {
                if (optJSONArray.getString(i).equalsIgnoreCase(IMGlobalVariable.getCurrentUri())) {
                    return Observable.just(Pair.create(true, this.context.getString(R.string.im_chat_role_changed_self)));
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
        }
        // No member matched the current user, so a null pair is emitted.
        Log.e("supplier", "get group null 2 :" + this.message.toString());
        return Observable.just((Pair<Boolean, CharSequence>) null);
    }
}
