/*
 * Presents a message about members being kicked from a group. When the root gid is present, it
 * parses the member list and combines two lookups. One is the members' display names, reduced by
 * KickedMembersExtractor; the other is the operator's display name. KickedMembersMessageCombiner
 * formats the result using joinNames and allFlagsTrue from this class.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员踢人消息 presenter
 */
public class GroupMemberKickedPresenter extends SysMsgItemPresenter {

    public GroupMemberKickedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return buildKickedMessage(mContext, mData);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildKickedMessage(Context context, JSONObject root) {
        // Only the root gid is checked, with no fallback to info.gid as in the added message. An
        // empty or absent gid returns null instead of an observable.
        if (TextUtils.isEmpty(root.optString("gid")))
            return null;
        ArrayList<String> members = parseMembers(root);
        String operatorUri = root.optString("operator");
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER);
        // combineLatest waits for both lookups to emit once, then rebuilds the text whenever
        // either emits again.
        return rx.Observable
                .combineLatest(ContactCacheManagerProxy.getInstance()
                                .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members
                                        .size()]))
                                .map(new KickedMembersExtractor
                                        (this)),
                        ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER,
                                operatorUri),
                        new KickedMembersMessageCombiner(this, context)
                );
    }

    /**
     * Numeric ids become their decimal text. A missing or non-array members key throws
     * JSONException, which is printed and leaves the list empty.
     */
    private ArrayList<String> parseMembers(JSONObject root) {
        ArrayList<String> members = new ArrayList<String>();
        try {
            JSONArray memberArray = root.getJSONArray("members");
            if (memberArray != null && memberArray.length() > 0) {
                for (int i = 0; i < memberArray.length(); i++) {
                    members.add(String.valueOf(memberArray.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Joins with a bare comma, so Ann and Bob give Ann,Bob. An empty list gives an empty builder.
     */
    public CharSequence joinNames(List<DisplayNameResult> displayNameResults) {
        String concatStr = "";
        StringBuilder namesBuf = new StringBuilder(concatStr);
        int size = displayNameResults.size();
        for (int i = 0; i < size; i++) {
            namesBuf.append(displayNameResults.get(i).second);
            if (i != size - 1) {
                namesBuf.append(",");
            }
        }
        return namesBuf;
    }

    /**
     * Returns false at the first result whose first value is false. An empty list returns true.
     */
    public boolean allFlagsTrue(List<DisplayNameResult> displayNameResults) {
        boolean nFlagValue = true;
        for (int i = 0, size = displayNameResults.size(); i < size; i++) {
            if (!displayNameResults.get(i).first) {
                nFlagValue = false;
                break;
            }
        }
        return nFlagValue;
    }
}
