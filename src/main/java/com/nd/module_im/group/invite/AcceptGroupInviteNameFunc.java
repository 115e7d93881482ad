/*
 * Turns a user's display name, as resolved by the contact cache, into the chat line for an
 * accepted group invitation. The group name is fixed when the object is built. Each instance is
 * applied through Observable.map, so every emitted name becomes one pair of flag and text.
 */
package com.nd.module_im.group.invite;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AcceptGroupInviteNameFunc implements Func1<DisplayNameResult, Pair<Boolean, CharSequence>> {

    final AcceptGroupInvitePresenter presenter;
    final Context context;
    final String groupName;

    /* package */ AcceptGroupInviteNameFunc(AcceptGroupInvitePresenter presenter, Context context, String groupName) {
        this.presenter = presenter;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Pair<Boolean, CharSequence> call(DisplayNameResult result) {
        return formatAcceptResult(result);
    }

    /**
     * result.second goes through toString, so a null second would throw. The flag in result.first
     * is copied unchanged into the output pair, and the name and then the group name fill the
     * format string.
     */
    public Pair<Boolean, CharSequence> formatAcceptResult(DisplayNameResult result) {
        final String name = result.second.toString();
        return Pair.create(result.first, this.context.getString(R.string.im_chat_accept_group_invite, name, groupName));
    }

}
