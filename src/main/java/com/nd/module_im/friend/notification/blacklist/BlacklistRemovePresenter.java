/*
 * Presents a blacklist-removal system message. It takes the user uri from the top level of the
 * message payload, looks up that user's display name in the contact cache, and maps the result
 * through BlacklistRemoveMapper into a flag and text pair. Nothing is fetched until a subscriber
 * uses the Observable returned by getContent.
 */
package com.nd.module_im.friend.notification.blacklist;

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

public class BlacklistRemovePresenter extends SysMsgItemPresenter {
    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        // Uses the context and payload held by the parent presenter.
        return loadDisplayName(context, data);
    }

    private Observable<Pair<Boolean, CharSequence>> loadDisplayName(Context context, JSONObject payload) {
        // A missing "uri" key does not throw here; the lookup proceeds with whatever optString
        // returns.
        String uri = payload.optString("uri");
        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameValue(ContactCacheType.USER, uri).map(new BlacklistRemoveMapper(this, context));
    }

    public BlacklistRemovePresenter(Context context, SystemMessageImpl msg,BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
