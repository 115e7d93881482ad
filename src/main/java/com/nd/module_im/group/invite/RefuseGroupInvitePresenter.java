/*
 * Builds the display text for a system message saying that a user refused a group invitation. It
 * parses the same fields as the accept presenter: "gid", "group_info.gname" and "uri". It resolves
 * the user's display name through the contact cache and maps it with RefuseGroupInviteNameFunc
 * into a flag and text pair.
 */
package com.nd.module_im.group.invite;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.presenter.SysMsgItemPresenter;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class RefuseGroupInvitePresenter extends SysMsgItemPresenter {

    public RefuseGroupInvitePresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getDisplayText() {
        return buildRefuseMessage(context, content);
    }

    /**
     * Without a non-empty "gid" this returns null rather than an empty Observable. With one, a
     * missing group_info makes the id the displayed group name, for example "42". A group_info
     * lacking gname gives an empty name.
     */
    private Observable<Pair<Boolean, CharSequence>> buildRefuseMessage(Context context, JSONObject message) {
        final String groupId = message.optString("gid");
        if(!TextUtils.isEmpty(groupId)) {
            final JSONObject info = message.optJSONObject("group_info");
            final String groupName = info != null ? info.optString("gname") : groupId;
            final String uid = message.optString("uri");

            return ContactCacheManagerProxy.getInstance()
                    .getDisplayNameValue(ContactCacheType.USER, uid)
                    .map(new RefuseGroupInviteNameFunc(this, context, groupName));
        }
        return null;
    }

}
