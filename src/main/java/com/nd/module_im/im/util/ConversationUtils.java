/*
 * Reads conversations from the IM manager's cache and answers questions about them through their
 * extra-info extensions: no-disturb, draft, @-mentions, pinning and end time. Each lookup handles
 * a missing conversation or extension by returning false, 0, null or an empty string.
 * getUnreadMessageCount and getAllSubPspRecentConversation scan the full conversation list; the
 * second matches ids against the subscription accounts in the PSP cache.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * Questions about conversations of the IM SDK: group or not, no-disturb, draft, pin times, unread total.
 */
public final class ConversationUtils {

    private ConversationUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IConversation getConversationFromCache(String conversationId) {
        // A null or empty id returns null without asking the IM manager.
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        // Goes straight to the IM manager singleton and passes on whatever it returns for the id.
        return _IMManager.instance.getConversation(conversationId);
    }

    public static boolean isGroupConversation(IConversation conversation) {
        // A null conversation is not a group. The raw entity type value is compared with GROUP's
        // value.
        return conversation != null && conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
    }

    public static boolean isGroupConversation(String conversationId) {
        return isGroupConversation(getConversationFromCache(conversationId));
    }

    public static boolean isNoDisturb(String conversationId) {
        IConversation conversation = getConversationFromCache(conversationId);
        if (conversation == null) {
            return false;
        }
        IConversationExt_NoDisturb ext = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        // A conversation without the no-disturb extension counts as not muted.
        return ext != null && ext.isNoDisturb();
    }

    /** Unread messages of all conversations, no-disturb ones left out. */
    public static int getUnreadMessageCount() {
        int count = 0;
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        if (conversations == null) {
            return 0;
        }
        for (IConversation conversation : conversations) {
            // Each conversation is looked up again by id to read its no-disturb flag. Null and
            // no-disturb entries add nothing. Example: unread counts 3, 5 and 2, with the 3 and
            // the 2 on no-disturb, give 5.
            if (conversation == null || isNoDisturb(conversation.getConversationId())) {
                continue;
            }
            count += conversation.getUnreadMessageAmount();
        }
        return count;
    }

    public static String getDraft(IConversation conversation) {
        if (conversation == null) {
            return "";
        }
        IConversationExt_Draft draft = conversation.getExtraInfo(IConversationExt_Draft.class);
        // A missing extension and a null draft text both give an empty string, never null.
        return draft == null || draft.getDraft() == null ? "" : draft.getDraft();
    }

    /** True when someone @-mentioned the user in this conversation and it is not read yet. */
    public static boolean isConversationWithAtExtInfo(String conversationId) {
        IConversation conversation = getConversationFromCache(conversationId);
        if (conversation == null) {
            return false;
        }
        IConversationExt_At at = conversation.getExtraInfo(IConversationExt_At.class);
        // Only a non-empty @ message list counts; a missing extension or a null list means no
        // mention.
        return at != null && at.getAtMsgList() != null && !at.getAtMsgList().isEmpty();
    }

    /** Time the conversation was pinned to the top, 0 when it is not pinned. */
    public static long getTopTime(IConversation conversation) {
        if (conversation == null) {
            return 0;
        }
        IConversationExt_Up up = conversation.getExtraInfo(IConversationExt_Up.class);
        return up == null ? 0 : up.getUpTime();
    }

    /** End time of an official-account conversation's top message, 0 when there is none. */
    public static long getPspMessageTopTime(IConversation conversation) {
        if (conversation == null) {
            return 0;
        }
        IConversationExt_EndTime end = conversation.getExtraInfo(IConversationExt_EndTime.class);
        return end == null ? 0 : end.getEndTime();
    }

    /**
     * Compares the conversation id with each account's conversation id. Null accounts are skipped,
     * and a null list or an empty id gives false.
     */
    public static boolean isSubPsp(List<OfficialAccountDetail> accounts, String conversationId) {
        if (accounts == null || TextUtils.isEmpty(conversationId)) {
            return false;
        }
        for (OfficialAccountDetail account : accounts) {
            if (account != null && conversationId.equals(account.getConv_id())) {
                return true;
            }
        }
        return false;
    }

    /** The recent conversations of subscription accounts. */
    public static List<IConversation> getAllSubPspRecentConversation() {
        List<IConversation> result = new ArrayList<>();
        // The account list is fetched once and then scanned for every conversation, so the cost
        // grows with accounts times conversations.
        List<OfficialAccountDetail> accounts = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        // With no conversation list, an empty modifiable list is returned instead of null.
        if (conversations == null) {
            return result;
        }
        for (IConversation conversation : conversations) {
            if (conversation != null && isSubPsp(accounts, conversation.getConversationId())) {
                result.add(conversation);
            }
        }
        return result;
    }
}
