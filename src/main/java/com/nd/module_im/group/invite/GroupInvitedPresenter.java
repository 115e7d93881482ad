/*
 * Presents a system message telling that someone invited users into a group. It differs from the
 * accept and refuse presenters in two ways. It supplies its own item presenter for the list row.
 * It also reads the group from an "info" object and the inviter from "operator". The text is the
 * contact cache's display name for the operator, mapped through GroupInvitedNameFunc.
 */
package com.nd.module_im.group.invite;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.presenter.SysMsgItemPresenter;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.NtfGroupInvitedItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class GroupInvitedPresenter extends SysMsgItemPresenter {

    public GroupInvitedPresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the item presenter lazily and keeps it in the inherited field, so repeated calls
     * return the same instance. With no message it returns null and creates nothing.
     */
    @Override
    public ItemPresenter getItemPresenter(){
        if (this.message == null) {
            return null;
        }
        if (this.itemPresenter == null) {
            this.itemPresenter = new NtfGroupInvitedItemPresenter(this.context, this.message, this.view);
        }
        return itemPresenter;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getDisplayText() {
        return buildGroupInvitedMessage(context, content);
    }

    /**
     * Returns null when "info" is missing, or when neither the top-level "gid" nor info.gid is
     * non-empty. The top-level id wins when both are set. For example,
     * {"info":{"gid":"7","gname":"Team"},"operator":"u1"} passes with gid "7", and the text uses
     * "Team". The resolved gid only decides whether a result is built and is not passed on. A
     * missing gname gives an empty group name.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupInvitedMessage(Context context, JSONObject message) {
        final String groupId = message.optString("gid");
        final JSONObject info = message.optJSONObject("info");
        if (info == null) return null;

        final String gid = TextUtils.isEmpty(groupId) ? info.optString("gid") : groupId;
        if (TextUtils.isEmpty(gid)) return null;

        final String uid = message.optString("operator");
        final String gName = info.optString("gname");

        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameValue(ContactCacheType.USER, uid)
                .map(new GroupInvitedNameFunc(this, context, gName));
    }

}
