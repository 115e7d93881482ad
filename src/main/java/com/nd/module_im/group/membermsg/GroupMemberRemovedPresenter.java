/*
 * Presents a member-removed system message that names only the operator. When the root gid is
 * present, it looks up the operator's display name, and RemovedMemberNameMapper turns each emitted
 * result into a flag and text pair.
 */
package com.nd.module_im.group.membermsg;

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

/**
 * 群成员移除消息 presenter
 */
public class GroupMemberRemovedPresenter extends SysMsgItemPresenter {

    public GroupMemberRemovedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return buildRemovedMessage(mContext, mData);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildRemovedMessage(Context context, JSONObject root) {
        // An empty or missing root gid returns null; info.gid is not consulted.
        if (TextUtils.isEmpty(root.optString("gid")))
            return null;
        String operatorUri = root.optString("operator");
        // The members array is not read here, so the text mentions only the operator.
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri)
                .map(new RemovedMemberNameMapper(this, context));
    }
}
