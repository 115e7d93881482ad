/*
 * Presents a system message about being removed from a group. It resolves the group id and name
 * from the root and its info object, then looks up the operator's display name.
 * SelfRemovedNameMapper, holding that id and name, formats the text for each emitted result.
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
 * 群成员踢人消息 presenter
 */
public class GroupSelfRemovedPresenter extends SysMsgItemPresenter {

    public GroupSelfRemovedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return buildSelfRemovedMessage(mContext, mData);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildSelfRemovedMessage(Context
                                                                                context, JSONObject root) {
        String gid = root.optString("gid");
        JSONObject info = root.optJSONObject("info");
        // The info object is required even when the root carries a gid, because the group name is
        // read from it. Without info, the method returns null.
        if (info == null)
            return null;
        else if (TextUtils.isEmpty(gid)) {
            gid = info.optString("gid");
        }
        if (TextUtils.isEmpty(gid))
            return null;
        String gname = info.optString("gname");
        // An empty name is replaced by the group id, so the mapper receives a non-empty name.
        if (TextUtils.isEmpty(gname)) {
            gname = gid;
        }
        String operatorUri = root.optString("operator");
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operatorUri).map
                (new SelfRemovedNameMapper
                                (this, gid, context,
                                        gname));
    }
}
