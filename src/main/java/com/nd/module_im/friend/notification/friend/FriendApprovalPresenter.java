/*
 * Presents a friend-approval system message naming the other party. The payload carries both a
 * "friend_receiver" and a "friend_sender" object. loadDisplayName compares the receiver uri with
 * the current user's uri to pick whose name to show, looks that uri up in the contact cache, and
 * maps the answer through FriendApprovalMapper.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendApprovalPresenter extends SysMsgItemPresenter {

	public FriendApprovalPresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
		super(context, msg,view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<Pair<Boolean, CharSequence>> getContent() {
		return this.loadDisplayName(this.context, this.data);
	}

	private Observable<Pair<Boolean, CharSequence>> loadDisplayName(Context context, JSONObject payload) {
        // The payload must contain "friend_receiver", because its uri is read on the next line
        // without a null check.
        JSONObject friend_receiver = payload.optJSONObject("friend_receiver");
        JSONObject friend_sender = payload.optJSONObject("friend_sender");
        String receiverUri = friend_receiver.optString("uri");
        // Show the other party: the sender when the current user is the receiver
        String targetUri;
        // getCurrentUri must return non-null here. Example: current user "A", receiver "A", sender
        // "B" gives target "B"; with receiver "B" the target is also "B", taken from the receiver.
        if (IMGlobalVariable.getCurrentUri().equals(receiverUri)) {
            // friend_sender is dereferenced only on this branch, so it must exist whenever the
            // current user is the receiver.
            targetUri = friend_sender.optString("uri");
        } else {
            targetUri = receiverUri;
        }

        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
                .map(new FriendApprovalMapper(this, context));

	}
}
