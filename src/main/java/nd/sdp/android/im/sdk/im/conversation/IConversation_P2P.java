package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.core.aidl.IMOnlineInfo;

import rx.Observable;

public interface IConversation_P2P extends IConversation {
    /** The server's conversation id, empty until the server has given one. */
    String getServerConversationId();

    Observable<IMOnlineInfo> getQueryOnlineStatusObservable();

    IMessageBurner getMessageBurner();

    Observable<IConversationExt_Receipt> getReceiptObservable();
}
