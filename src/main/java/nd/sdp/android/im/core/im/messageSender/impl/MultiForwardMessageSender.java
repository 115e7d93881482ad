/*
 * Sends a multi-forward message by first storing its bundled message list on the server as a
 * resource, then sending the message itself with that resource's rid. When the message has no rid
 * and no file, a forward list is built from the message's own list and submitted on an io thread.
 * The returned rid is stored on the message, which then re-enters the inherited sendMessage flow;
 * the rid now makes sendWithUpload hand it straight to the core operator. A message that has a
 * file takes the inherited upload path instead. Any failure sets SEND_FAIL and notifies the
 * conversation.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.entityGroup.ForwardMessageResource;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MultiForwardMessageSender extends TransmitMessageSender {
    public MultiForwardMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void sendWithUpload(@NonNull BaseTransmitMessageImpl message, @NonNull final ConversationImpl conversation,
                        SDPFileImpl file) {
        // The cast requires every message routed here to be an AssociateMessageImpl; any other
        // type throws ClassCastException.
        AssociateMessageImpl assocuateMessage = (AssociateMessageImpl) message;

        String rid = assocuateMessage.getRid();
        // An empty rid means the forwarded list has not yet been stored on the server.
        if (TextUtils.isEmpty(rid)) {
            if (file != null) {
                file.setMessage(message);
                RxJavaUtils.safeSubscribe(createUploadObservable(message, conversation, file)
                        .subscribeOn(Schedulers.io()));
            } else {
                sendAsMultiForward(message, conversation);
            }
        } else {
            // With a rid already set, the resource exists, so nothing is uploaded or created
            // again.
            _IMManager.instance.getCoreOperator().sendMessage(message);
        }
    }

    private void sendAsMultiForward(@NonNull final SDPMessageImpl message, @NonNull final ConversationImpl conversation) {

        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                ForwardMessageBeanList forwardMsgList;
                forwardMsgList = new ForwardMessageBeanList();

                // addAll copies the element references into a new list, so the request uses its
                // own container rather than the message's list.
                forwardMsgList.messages.addAll(((AssociateMessageImpl) message).getMessageList().messages);
                ForwardMessageResource forwardMsgRes;

                try {
                    forwardMsgRes = EntityGroupCom.createMultiForwardMessageResource(forwardMsgList);
                    // This runs on the io thread. The nested sendMessage does not save the message
                    // again, because the SAVE_DB marker was set on the first pass.
                    onForwardResourceReady(forwardMsgRes, message, conversation);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
                    return;
                } finally {
                    // The finally block completes the subscriber on both success and failure,
                    // including after the return in the catch block.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()));
    }

    private void onForwardResourceReady(ForwardMessageResource msg_resource, @NonNull SDPMessageImpl message,
                                        @NonNull ConversationImpl conversation) {
        if (null != msg_resource) {
            ((AssociateMessageImpl) message).setRid(msg_resource.rid);
            message.addExtValue("upload", "true", false);
            sendMessage(message, conversation);
        } else {
            // A null resource is treated as a failure, just as an exception is.
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
        }
    }
}
