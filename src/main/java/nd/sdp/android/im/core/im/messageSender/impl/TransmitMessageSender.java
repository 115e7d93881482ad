/*
 * Base sender for messages that may carry a file. sendMessage packs the message, saves it to the
 * search database once, and fails at once when offline; otherwise it marks the message as sending,
 * saves its picture key and calls sendWithUpload. A message with no file, or whose upload already
 * succeeded, goes straight to the core operator. Any other message is sent through a lazily built
 * Observable chain on io: resolve the entity group id, build an UploadEntity (path, md5, name,
 * type), then flatMap into the message's own upload observable. The resolved group id is cached on
 * the conversation and persisted.
 */
package nd.sdp.android.im.core.im.messageSender.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationDbOperator;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageSender.IMessageSender;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroup;
import nd.sdp.android.im.core.p2PEntityGroup.P2PEntityGroupCom;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TransmitMessageSender implements IMessageSender {
    /**
     * Used both as the extra key and as its value, marking that the message has already been saved
     * to the database.
     */
    public static final String KEY = "SAVE_DB";
    protected static final String TAG = "TransmitMessageSender";

    public TransmitMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull final SDPMessageImpl message, @NonNull final ConversationImpl conversation) {
        Log.d("MessageSendOrderControl", "TransmitMessageSender:" + message.getMsgId());
        message.packMessage();

        //save to the message db first
        String sn = message.getExtraValue(KEY);
        // This guard stops repeated sends, such as the subclass re-entering this method, from
        // saving the same message twice.
        if (TextUtils.isEmpty(sn)) {
            message.addExtValue(KEY, KEY, false);
            MessageSearchDb.saveMessage(message);
        }

        // When offline, the message is marked failed without touching the file or the server.
        if (!NetWorkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
        } else {
            IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_SENDING, message, conversation);

            PictureKeyTableOperator.savePictureKey(message);

            final SDPFileImpl file = message.getUploadFile();
            // The cast requires every message sent through this class to be a
            // BaseTransmitMessageImpl.
            sendWithUpload((BaseTransmitMessageImpl) message, conversation, file);
        }

    }

    void sendWithUpload(@NonNull final BaseTransmitMessageImpl message, @NonNull final ConversationImpl conversation,
                        final SDPFileImpl file) {
        //传的文件为空则直接发送，而不需要上传。
        if (null == file) {
            _IMManager.instance.getCoreOperator().sendMessage(message);
        } else {
            // The file is linked back to its message before either branch.
            file.setMessage(message);
            // A file that has already been uploaded is not sent again; only the message goes out.
            if (message.isUploadSuccess()) {
                _IMManager.instance.getCoreOperator().sendMessage(message);
            } else {
                // Nothing in the chain runs until this subscription; the whole chain runs on an io
                // thread.
                RxJavaUtils.safeSubscribe(createUploadObservable(message, conversation, file)
                        .subscribeOn(Schedulers.io()));
            }
        }
    }

    Observable<IUploadTaskInfo> createUploadObservable(@NonNull final BaseTransmitMessageImpl message,
                                                       @NonNull final ConversationImpl conversation, final SDPFileImpl file) {
        // flatMap runs only when an UploadEntity is emitted, so an error in the entity step skips
        // the upload.
        return createEntityObservable(message, conversation, file)
                .flatMap(new Func1<UploadEntity, Observable<IUploadTaskInfo>>() {

                    @Override
                    public Observable<IUploadTaskInfo> call(UploadEntity uploadEntity) {
                        return message.getUploadObservable(uploadEntity, conversation);
                    }
                });
    }

    @NonNull
    private Observable<UploadEntity> createEntityObservable(final BaseTransmitMessageImpl message, @NonNull final ConversationImpl conversation,
                                                            final SDPFileImpl file) {
        return Observable.create(new Observable.OnSubscribe<UploadEntity>() {

            @Override
            public void call(Subscriber<? super UploadEntity> subscriber) {
                String entityGroupId = null;
                try {
                    // Any exception, including the IMException for a missing group, sets SEND_FAIL
                    // before the error is emitted.
                    entityGroupId = resolveEntityGroupId(conversation);
                } catch (Exception e) {
                    e.printStackTrace();
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);
                    subscriber.onError(e);
                    return;
                }
                UploadEntity uploadEntity = new UploadEntity();
                uploadEntity.setEntityGroupId(entityGroupId);

                final File localFile = file.getFileForUpload();
                //Reuse md5
                uploadEntity.setMd5(file.getMd5());
                if (null != localFile) {
                    uploadEntity.setLocalPath(localFile.getAbsolutePath());
                    fillMd5(uploadEntity, localFile);
                    uploadEntity.setFileName(localFile.getName());
                }
                //both local path and md5 empty means invalid
                if (TextUtils.isEmpty(uploadEntity.getLocalPath()) && TextUtils.isEmpty(uploadEntity.getMd5())) {
                    IMException imException = new IMException("can't upload a file has neither md5 nor local path");
                    imException.printStackTrace();
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, message, conversation);

                    subscriber.onError(imException);
                    return;
                }

                // A name taken from the local file is kept; a random name is used only when no
                // local file gave one.
                fillFileName(uploadEntity, file);
                uploadEntity.setFileType(file.getFileType());
                subscriber.onNext(uploadEntity);
                subscriber.onCompleted();
            }
        });
    }

    private void fillFileName(UploadEntity entity, SDPFileImpl file) {
        if (TextUtils.isEmpty(entity.getFileName())) {
            // For example, if getMimeType returns "png", the name becomes a random UUID string
            // followed by ".png". With an empty mime type, the bare UUID is used.
            String fileName = UUID.randomUUID().toString();
            //append the mime type as extension
            String extension = file.getMimeType();
            if (!TextUtils.isEmpty(extension)) {
                fileName += "." + extension;
            }
            entity.setFileName(fileName);
        }
    }

    private void fillMd5(UploadEntity uploadEntity, File file) {
        // If hashing throws, the exception is printed and the md5 stays empty. The entity is still
        // valid later if it has a local path.
        if (TextUtils.isEmpty(uploadEntity.getMd5())) {
            try {
                uploadEntity.setMd5(MD5ArithmeticUtils.getFileEncryptString(file));
            } catch (IOException e) {
                e.printStackTrace();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    final String resolveEntityGroupId(@NonNull ConversationImpl conversation) throws Exception {
        // A group id already stored on the conversation is returned without any lookup.
        String ret = conversation.getEntityGroupId();
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        } else {
            String conversationId = conversation.getConversationId();
            P2PEntityGroup p2pEntityGrpResource = P2PEntityGroupCom.getP2PEntityGroupByConversation(conversationId);
            // A gid of 0 is treated the same as a missing group.
            if (null == p2pEntityGrpResource || 0 == p2pEntityGrpResource.getGid()) {
                throw new IMException("get entity group info failed:" + conversationId);
            } else {
                // For example, gid 12345 becomes "12345". It is stored on the conversation and
                // saved, so later uploads skip the lookup.
                ret = p2pEntityGrpResource.getGid() + "";
                conversation.setEntityGroupId(ret);
                ConversationDbOperator.saveOrUpdateConversation(conversation);
                return ret;
            }
        }
    }
}
