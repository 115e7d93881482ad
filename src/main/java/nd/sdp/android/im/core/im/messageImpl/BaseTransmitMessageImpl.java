/*
 * Common handling of messages that carry a file. packMessage turns the file from getUploadFile
 * into the raw JSON content: name, src, md5, mime and size, plus width and height for pictures and
 * whatever packFile adds. unpackMessage reverses this through newFile, unpackFile and setFile,
 * which subclasses supply. getUploadObservable runs the upload task and writes the returned dentry
 * id into the file url. On success it packs and sends the message through the core operator; on
 * failure, stop or an exception it marks the message SEND_FAIL.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.bean.Dentry;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.common.transmit.bean.UploadEntity;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * A message that carries a file (picture, audio, file, video). The file is uploaded to the content service
 * first; its dentry id becomes the file url; then the message, whose raw content is the file's JSON, is sent.
 */
public abstract class BaseTransmitMessageImpl extends SDPMessageImpl {

    @Transient
    protected String mLocalPath;

    public BaseTransmitMessageImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Subclasses return their file, or null when the message has none; packMessage and
     * isUploadSuccess both depend on it.
     */
    public abstract SDPFileImpl getUploadFile();

    public abstract void setFile(SDPFileImpl file);

    protected abstract File getTransmitFile();

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /** Burn-after-reading messages count down from this many seconds once read. */
    public int getDefaultRemainTime() {
        return 10;
    }

    public void setBurn() {
        mQosFlag = 2;
    }

    /** Uploaded once the file has a url (dentry id), or when the extras say so. */
    public boolean isUploadSuccess() {
        SDPFileImpl file = getUploadFile();
        // For example, extras with upload set to "true" count as uploaded even without a url.
        // Otherwise a file with a non-empty url is required, and no file means not uploaded.
        return "true".equals(getExtraValue("upload")) || (file != null && !TextUtils.isEmpty(file.getUrl()));
    }

    // ---------- raw content: the file's JSON ----------

    @Override
    public void packMessage() {
        SDPFileImpl file = getUploadFile();
        // With no file the raw content is left unchanged.
        if (file == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("name", file.getName());
            json.put("src", file.getUrl());
            json.put("md5", file.getMd5());
            json.put("mime", file.getMimeType());
            json.put("size", file.getFilesize());
            if (file instanceof PictureFileImpl) {
                json.put("width", ((PictureFileImpl) file).getWidth());
                json.put("height", ((PictureFileImpl) file).getHeight());
            }
            // packFile runs after the common fields, so a subclass can overwrite any of them.
            packFile(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set even after a JSONException, in which case the raw content holds only the fields put
        // before the failure.
        rawMessage = json.toString();
    }

    /** Adds what the kind of file has beyond name, url, md5, mime and size. */
    protected void packFile(JSONObject json) throws JSONException {
    }

    /** Reads the kind's own values back out of the file JSON. */
    protected void unpackFile(SDPFileImpl file, JSONObject json) {
    }

    /** Makes an empty file of the message's kind. */
    protected SDPFileImpl newFile() {
        // Pictures get a PictureFileImpl so their width and height can be read back; other kinds
        // get a plain file unless a subclass overrides this method.
        return ContentType.getTypeByString(contentType) == ContentType.PICTURE ? new PictureFileImpl() : new SDPFileImpl();
    }

    @Override
    public void unpackMessage(@NonNull SDPMessageImpl message) {
        // Reads the raw content of the given message but sets the file on this one. Content that
        // is not JSON leaves the current file as it is.
        JSONObject json;
        try {
            json = new JSONObject(message.getRawMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        SDPFileImpl file = newFile();
        file.setName(json.optString("name"));
        file.setUrl(json.optString("src"));
        file.setMd5(json.optString("md5"));
        file.setMimeType(json.optString("mime"));
        file.setFilesize(json.optLong("size"));
        if (file instanceof PictureFileImpl) {
            ((PictureFileImpl) file).setWidth(json.optInt("width"));
            ((PictureFileImpl) file).setHeight(json.optInt("height"));
        }
        unpackFile(file, json);
        // The file points back to this message before setFile, which a subclass may still reject
        // if the file class does not match.
        file.setMessage(this);
        setFile(file);
    }

    // ---------- upload ----------

    /**
     * Uploads the file of the entity to the conversation's folder of the content service; on success the
     * dentry id becomes the file url and the message is sent through the core; on failure the message is
     * marked failed.
     */
    public Observable<IUploadTaskInfo> getUploadObservable(@NonNull final UploadEntity entity, @NonNull final ConversationImpl conversation) {
        return Observable.create(new Observable.OnSubscribe<IUploadTaskInfo>() {
            @Override
            public void call(final Subscriber<? super IUploadTaskInfo> subscriber) {
                try {
                    IUploadTask task = TransmitManager.taskBuilder(TransmitConfig.getServiceName())
                            .forUpload()
                            .doAfterUpload(new IDoAfterTransmit<Dentry>() {
                                @Override
                                public void doAfterTransmit(Dentry dentry) throws Exception {
                                    // The dentry id becomes the file url, which packMessage later
                                    // writes as src and isUploadSuccess checks.
                                    SDPFileImpl file = getUploadFile();
                                    if (file != null && dentry != null && dentry.getDentryId() != null) {
                                        file.setUrl(dentry.getDentryId().toString());
                                    }
                                }
                            })
                            .fromPath(entity.getLocalPath())
                            .toPath("/" + entity.getEntityGroupId() + "/" + entity.getFileName())
                            .quickTransmitBy(entity.getMd5())
                            .groupBy(getConversationId())
                            .getSessionBy(new IGetSession() {
                                @Override
                                public UUID getSession() {
                                    // the conversation's (or group's) session of the file service
                                    ISession session = SessionProvider.instance.getSessionByConversationId(
                                            getConversationId(), true, ContentType.getTypeByString(contentType));
                                    // No session, or an empty one, gives null. A session string
                                    // that is not in UUID form makes UUID.fromString throw
                                    // IllegalArgumentException.
                                    return session == null || TextUtils.isEmpty(session.getSession()) ? null
                                            : UUID.fromString(session.getSession());
                                }
                            })
                            .build();
                    task.getBean().asObservable().subscribe(new Action1<IUploadTaskInfo>() {
                        @Override
                        public void call(IUploadTaskInfo info) {
                            // Every status update is passed on; statuses other than those handled
                            // below only report progress and keep the stream open.
                            subscriber.onNext(info);
                            if (info.getTransmitStatus() == TransmitStatus.SUCCESS) {
                                // The file JSON is packed again here so that the raw content
                                // carries the uploaded url before the core operator sends the
                                // message.
                                packMessage();
                                _IMManager.instance.getCoreOperator().sendMessage(BaseTransmitMessageImpl.this);
                                subscriber.onCompleted();
                            } else if (info.getTransmitStatus() == TransmitStatus.FAIL
                                    || info.getTransmitStatus() == TransmitStatus.STOP) {
                                // FAIL and STOP both mark the message SEND_FAIL, notify the
                                // conversation and the dispatcher, and end the stream without an
                                // error.
                                IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, BaseTransmitMessageImpl.this, conversation);
                                subscriber.onCompleted();
                            }
                        }
                    });
                    task.submit();
                } catch (Exception e) {
                    // A failure while building or submitting the task also marks the message
                    // failed, and here the stream ends with onError.
                    IMSDKMessageUtils.setStatusAndNotify(MessageStatus.SEND_FAIL, BaseTransmitMessageImpl.this, conversation);
                    subscriber.onError(e);
                }
            }
        });
    }
}
