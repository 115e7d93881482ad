/*
 * Builds the chat text for a system message asking to join a group, and supplies the item
 * presenter used for such requests. getItemPresenter lazily creates one
 * NtfGroupRequestItemPresenter per presenter. getContent reads gid, the requester's "uri", an
 * optional group name and an optional note from the JSON content. It then resolves the requester's
 * display name through the contact cache and maps it through JoinRequestTextFunc.
 */
package com.nd.module_im.group.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.NtfGroupRequestItemPresenter;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class JoinGroupRequestPresenter extends SysMsgItemPresenter {
    public JoinGroupRequestPresenter(Context context
            , SystemMessageImpl msgImpl, BaseSysMsgItemPresenter.View mItemView) {
        super(context, msgImpl, mItemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ItemPresenter getItemPresenter() {
        // Without a message impl nothing is created or cached, so each call returns null again.
        if (impl == null) {
            return null;
        }

        // Created on first use; later calls return the same instance.
        if (this.itemPresenter == null) {
            this.itemPresenter = new NtfGroupRequestItemPresenter(context, impl, view);
        }
        return this.itemPresenter;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildJoinMessage(context, content);
    }

    private Observable<Pair<Boolean, CharSequence>> buildJoinMessage(Context context, JSONObject content) {
        Observable<Pair<Boolean, CharSequence>> observable = null;

        String gid = content.optString("gid");
        // A missing or empty gid yields a null Observable, not an empty stream.
        if (TextUtils.isEmpty(gid)) {
            return observable;
        }

        // The requester is read from "uri", not from "operator" as in the accept and refuse
        // messages.
        String jsonUserUri = content.optString("uri");
        final String jsonGroupName;
        JSONObject groupInfo = content.optJSONObject("group_info");
        if (groupInfo != null) {
            jsonGroupName = groupInfo.optString("gname");
        } else {
            jsonGroupName = null;
        }
        // The group name falls back to the raw gid: with gid "1001" and no group_info, or with a
        // gname of "", the text shows "1001".
        final String groupName = TextUtils.isEmpty(jsonGroupName) ? gid : jsonGroupName;

        // The note is "" when absent, and JoinRequestTextFunc chooses its template by that.
        final String note = content.optString("note");
        observable = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, jsonUserUri)
                .map(new JoinRequestTextFunc(this, note, context, groupName));

        return observable;
    }
}
