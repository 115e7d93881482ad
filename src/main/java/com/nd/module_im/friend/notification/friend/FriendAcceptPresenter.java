/*
 * Presents a friend-accepted system message. The user's uri sits inside a nested "friend" object
 * of the payload; that uri is looked up in the contact cache and the name is mapped through
 * FriendAcceptMapper into a flag plus text. Unlike the blacklist presenters, getContent can return
 * null instead of an Observable.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendAcceptPresenter extends SysMsgItemPresenter {

	public FriendAcceptPresenter(Context context, SystemMessageImpl  msg, BaseSysMsgItemPresenter.View view) {
		super(context, msg, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
		// Callers must handle a null result, which occurs when the payload has no "friend" object.
		return this.loadDisplayName(this.context, this.data);
	}

	private Observable<Pair<Boolean, CharSequence>> loadDisplayName(Context context, JSONObject payload) {
		JSONObject  friend = payload.optJSONObject("friend");
		if( friend == null ) {
			// Returns null itself, not an empty Observable, so no cache lookup happens for this
			// message.
			return null;
		}
        String uri = friend.optString("uri");
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new FriendAcceptMapper(this, context));
	}
}
