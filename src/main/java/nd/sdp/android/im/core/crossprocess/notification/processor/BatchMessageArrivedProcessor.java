/*
 * Handles a cross-process notification carrying a batch of offline messages. Each message is fed
 * into the normal received-message path. When the bundle reports no remaining messages, it records
 * the inbox position and requests read cursors for every conversation that still has unread
 * messages.
 */
package nd.sdp.android.im.core.crossprocess.notification.processor;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.notification.BaseArriveMsgNotificationProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

public class BatchMessageArrivedProcessor extends BaseArriveMsgNotificationProcessor {
    public BatchMessageArrivedProcessor(Context context, int flags) {
        super(context, flags);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procNotification(Bundle bundle) {
        if (bundle != null) {
            ArrayList<SDPArriveMessage> messages = bundle.getParcelableArrayList("MSGES");
            // A missing MAX_INBOX_ID reads as 0, and a missing REMAIN_MSG_NUM reads as 0, which is
            // then handled as the final batch.
            long maxInboxId = bundle.getLong("MAX_INBOX_ID", 0L);
            int remainNum = bundle.getInt("REMAIN_MSG_NUM");
            processArrivedMessages(messages, maxInboxId, remainNum);
        }
    }

    private void processArrivedMessages(ArrayList<SDPArriveMessage> messages, long maxInboxId, int remainNum) {
        // A bundle without a message list only triggers a batch request for partners' read
        // cursors; no messages are processed.
        if (messages == null) {
            IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();
        } else {
            if (null != MessageCompleteManager.INSTANCE) {
                // Called before any message of the batch is delivered; both uses are guarded
                // because the manager instance may be null.
                MessageCompleteManager.INSTANCE.pendingComplete();
            }
            int countList = messages.size();
            for (int i = 0; i < countList; i++) {
                IMSDKMessageUtils.onMessageReceived(castMessage(messages.get(i), MessageOrigin.OFFLINE));
            }

            // Zero remaining means this is the last batch, so the inbox id and read-cursor sync
            // run only once, after all offline messages arrived.
            if (remainNum == 0) {
                if (null != MessageCompleteManager.INSTANCE) {
                    MessageCompleteManager.INSTANCE.setStartInboxId(maxInboxId);
                }
                // 取得所有存在的未读数的会话列表
                List<String> conversationIds = ConversationDbOperator.getAllConversationWithUnreadMessage();
                if (conversationIds != null && !conversationIds.isEmpty()) {
                    // The raw ArrayList cast requires the database call to have returned an
                    // ArrayList instance.
                    _IMManager.instance.getCoreOperator().getConvReadCursorBatch((ArrayList) conversationIds);
                }
            }
        }
    }

    @Override
    public boolean isSingleThread() {
        return true;
    }
}
