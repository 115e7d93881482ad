/*
 * Adds group read receipts to a conversation: it requests summaries for one message or a batch,
 * and exposes an Observable of summary lists and detail lists by message id.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

public interface IConversation_GRP extends IConversation {
    void queryMessageReceiptSummary(ISDPMessage message);

    Observable<Void> getConvMsgReceiptSummary(List<ISDPMessage> messages);

    Observable<List<GroupReceiptSummary>> getReceiptSummaryObservable();

    Observable<List<ReceiptDetailInfo>> getReceiptDetailObservable(long convMsgId);
}
