/*
 * Reads the changed group fields from a group-info-changed message and resolves the operator's
 * display name before formatting. The operator uri comes from the top level of the JSON and the
 * group fields from its info object. GroupInfoChangedMapper then builds the text from the name
 * lookup's result.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

public class GroupInfoChangedMessage extends SysMsgItemPresenter {
    public GroupInfoChangedMessage(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildMessage(context, json);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildMessage(final Context context, final JSONObject json) {
        final JSONObject info = json.optJSONObject("info");
        // Only a missing info object yields null. Missing fields inside info do not stop the
        // message.
        if (info == null) {
            return null;
        }
        // optString returns "" for absent keys. A missing operator therefore becomes a lookup of
        // an empty uri, and absent group fields appear as empty text.
        final String changerUri = json.optString("operator");
        final String groupId = info.optString("gid");
        final String notice = info.optString("notice");
        final String introduction = info.optString("introduction");
        final String groupName = info.optString("gname");
        // optInt defaults to 0, which the mapper prints as a number rather than a policy name.
        final int requestPolicy = info.optInt("request_policy");

        // map produces one notice for each name result the lookup emits.
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, changerUri)
                .map(new GroupInfoChangedMapper(this, requestPolicy, context, groupId, groupName, introduction, notice));
    }

}
