/*
 * Presents a friend-request system message. It shares the lookup-and-map path of the other friend
 * presenters, passing the payload to FriendRequestMapper so the request message can be shown. It
 * also overrides getItemPresenter to supply a FriendRequestedItemPresenter, created on the first
 * call and reused after that.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.FriendRequestedItemPresenter;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class FriendRequestPresenter extends SysMsgItemPresenter {

    public FriendRequestPresenter(Context context,SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context,msg,view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ItemPresenter getItemPresenter() {
        // Without a message there is nothing to render, so null is returned and no item presenter
        // is created or cached.
        if(this.message == null) {
            return null;
        } else {
            // Lazy creation: the first call builds the item presenter and later calls return the
            // same instance, so its state lasts for the life of this presenter.
            if(this.itemPresenter == null) {
                this.itemPresenter = new FriendRequestedItemPresenter(this.context, this.message, this.view);
            }

            return this.itemPresenter;
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return this.loadDisplayName(this.context, this.data);
    }

    private Observable<Pair<Boolean, CharSequence>> loadDisplayName(Context context, JSONObject payload) {
        String uri = payload.optString("uri");
        // The same payload goes to the mapper so it can read "message" during formatting.
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new FriendRequestMapper(this, payload, context));
    }
}
