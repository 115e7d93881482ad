/*
 * Declares what the SDK asks of the IM core: the service lifecycle calls, starting and stopping
 * the IM session, reading the connection state, and requests that send messages, mark them read or
 * delivered, and query receipt summaries, read cursors, online state and the user's own logins.
 * Each request returns void, so any result has to reach the SDK by some other path.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.ConvMsgInfo;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.core.aidl.PartnerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM core: the connection to the IM server and what goes over it.
 */
public interface ICoreOperator {
    void startCoreService();

    void stopCoreService();

    void bindCoreService();

    void unbindCoreService();

    void startIM();

    void stopIM();

    /** 0 disconnected, 1 connecting, 2 connected (IMConnectionStatus values). */
    int getConnectionStatus();

    void sendMessage(IMessage message);

    void markReadConvMessage(IMessage message);

    void markDeliveredConvMessage(String conversationId, List<ConvMsgInfo> messages);

    void getConvMsgReceiptSummary(String conversationId, long[] msgIds);

    void getConvReadCursorBatch(ArrayList<String> conversationIds);

    void getPartnerReadCursorBatch(List<PartnerInfo> partners);

    void queryUserOnlineInfo(ArrayList<String> uids);

    void querySelfLoginDetail();
}
