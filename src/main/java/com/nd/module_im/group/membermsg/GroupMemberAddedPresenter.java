/*
 * Presents a members-added system message as a chat line. It reads the message JSON, takes the
 * group id from the root or its info object, and parses the member list. It then combines two
 * contact cache lookups: the members' display names, reduced by AddedMembersExtractor, and the
 * operator's display name. AddedMembersMessageCombiner formats the pair, calling back into
 * joinNames and allFlagsTrue here.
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
 * 群成员加人消息 presenter
 */
public class GroupMemberAddedPresenter extends SysMsgItemPresenter {

    public GroupMemberAddedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return buildAddedMessage(mContext, mData);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildAddedMessage(Context
                                                                          context, JSONObject root) {
        // The root gid wins; info.gid is read only when the root value is empty. optString yields
        // an empty string for absent keys.
        String gid = root.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            JSONObject info = root.optJSONObject("info");
            if (info != null) {
                gid = info.optString("gid");
            }
        }
        // Without a group id, no observable is built and the caller receives null.
        if (TextUtils.isEmpty(gid))
            return null;
        int addType = root.optInt("type");
        String operatorUri = root.optString("operator");
        ArrayList<String> members = parseMembers(root);

        // combineLatest emits only after both lookups have emitted once, then again whenever
        // either one emits.
        return rx.Observable
                .combineLatest(ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, members.toArray(new
                                String[members.size()])).map(new AddedMembersExtractor
                                (this)),
                        ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER,
                                operatorUri), new AddedMembersMessageCombiner(this, root, addType,
                                operatorUri, context));
    }

    /**
     * Members are read as strings, so numeric ids become their decimal text. A missing or
     * non-array members key throws JSONException, which is printed and leaves the list empty.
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
     * Joins the names with a bare comma and no space, so Ann, Bob and Cy give Ann,Bob,Cy. An empty
     * list gives an empty builder.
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
     * Stops at the first false first value. An empty list returns true.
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
