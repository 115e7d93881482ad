/*
 * Sends a message only when the login details show a PC login whose version string has no space,
 * and then delegates to DefaultMessageSender. The login-detail list is fetched on io and observed
 * on the main thread. When the list is empty, has no matching entry, or the stream errors, an
 * UploadToServerResponse with error code -1 is passed to the conversation's onMessageReceived. The
 * caller therefore gets its result through the same callback a server reply would use.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_UploadToServerResponse;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;
import nd.sdp.android.im.sdk.im.loginDetail.Platform;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadToServerMessageSender extends DefaultMessageSender {

    /**
     * Each sendMessage call overwrites this field, so it holds only the latest subscription.
     */
    Subscription loginSubscription;

    public UploadToServerMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull final SDPMessageImpl message, @NonNull final ConversationImpl conversation) {
        loginSubscription = _IMManager.instance.getLoginDetailObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    @Override
                    public void onCompleted() {
                        //Unsubscribe at completion
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Transform exception to a notify
                        ControlMessage_UploadToServerResponse response = new ControlMessage_UploadToServerResponse();
                        response.setErrorCode(-1);
                        response.setConversationId(conversation.getConversationId());
                        //Same point to trigger callback
                        conversation.onMessageReceived(response);

                        unsubscribe();
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> loginDetailInfos) {
                        if (!ArrayUtils.isEmpty(loginDetailInfos)) {
                            for (LoginDetailInfo loginDetailInfo : loginDetailInfos) {
                                if (loginDetailInfo.platform == Platform.PC  && isValidVersion(loginDetailInfo.version)){
                                    // The first matching entry sends the message and the loop
                                    // stops, so each emitted list triggers at most one send.
                                    superSendMessage(message, conversation);
                                    // Calling onCompleted here unsubscribes, and the return skips
                                    // the failure path below.
                                    onCompleted();
                                    return;
                                }
                            }
                        }
                        // Reached when the list is empty or has no PC entry with a valid version,
                        // so the caller gets the -1 response.
                        onError(new Exception(""));
                    }
                });
    }

    /**
     * The version must be non-null, since contains throws on null. For example, "5.2" is valid and
     * "5.2 beta" is not.
     */
    final boolean isValidVersion(String version) {
        //a version containing a blank is not valid
        return !version.contains(" ");
    }

    /**
     * Inside the anonymous Subscriber, super would refer to Subscriber, so this helper reaches
     * DefaultMessageSender.sendMessage.
     */
    private void superSendMessage(SDPMessageImpl message, ConversationImpl conversation) {
        super.sendMessage(message, conversation);
    }
}
