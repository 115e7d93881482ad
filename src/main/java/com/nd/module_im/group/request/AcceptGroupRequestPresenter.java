/*
 * Builds the chat text for a system message saying that a group join request was accepted.
 * getContent reads "gid" and "operator" from the message's JSON content and asks the contact cache
 * for the operator's display name. It then maps the lookup result through AcceptRequestTextFunc
 * into a (flag, text) pair. When gid is missing or empty, it returns null rather than an
 * Observable.
 */
package com.nd.module_im.group.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class AcceptGroupRequestPresenter extends SysMsgItemPresenter {

    public AcceptGroupRequestPresenter(Context context, SystemMessageImpl msgImpl, BaseSysMsgItemPresenter.View mItemView) {
        super(context, msgImpl, mItemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildAcceptMessage(context, content);
    }

    private Observable<Pair<Boolean, CharSequence>> buildAcceptMessage(Context context, JSONObject content) {
        Observable<Pair<Boolean, CharSequence>> observable = null;

        String gid = content.optString("gid");
        // org.json optString gives "" for a missing key, so an absent gid and an empty gid both
        // land here, and callers receive a null Observable.
        if (TextUtils.isEmpty(gid)) {
            return observable;
        }

        // The name shown is that of the operator who accepted the request; a missing field becomes
        // "" and is still looked up.
        final String jsonUserUri = content.optString("operator");

        observable = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, jsonUserUri)
                .map(new AcceptRequestTextFunc(this, context));

        return observable;
    }
}
