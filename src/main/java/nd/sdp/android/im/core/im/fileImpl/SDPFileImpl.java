/*
 * Describes a file attached to an IM message: its name, local path, URL, md5, mime type and size.
 * It also prepares the file for transfer. A file with a local path is sent from that path; without
 * one, getTransmitFile falls back to a download location built from the name, the md5 or the URL
 * hash and cached in mDownloadFile. upload passes the object to the upload manager of its
 * conversation. getUploadEntity builds the transfer task and computes the md5 on first use, and
 * resetSession fills in the session and the remote directory path. setMessage has to run first,
 * because the conversation id drives upload, the session lookup and equals.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件基本属性的实现类
 * <ul>
 *     <li>提供文件基本属性的get和set方法</li>
 *     <li>实现{@link IUploadSupport}接口，提供了文件上传的数据准备和上传操作的支持</li>
 *     <li>各子类通过复写{@link #getContentType()}和{@link #getSessionPath(GroupSession)}，
 *     来完善其它类型的具体策略差异的支持</li>
 * </ul>
 */
public class SDPFileImpl implements IUploadSupport, ISDPFile {
    //文件名称
    protected String mName;
    //文件路径
    protected String mPath;
    //文件网络路径
    protected String mUrl;
    //文件md5值
    protected String mMd5 = "";
    //文件类型，用作文件扩展名
    protected String mMimeType;
    //文件大小
    protected long mFilesize;

    /**
     * Counts the bytes moved so far; together with mFilesize it gives the progress ratio.
     */
    private long transmitBytes;

    /**
     * 下载文件
     */
    protected File mDownloadFile;

    /**
     * getFileType also maps a null value back to FILE.
     */
    protected TransmitFileType mFileType = TransmitFileType.FILE;

    //文件所属会话id
    private String conversationId;

    public SDPFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        if (mName == null) {
            return "";
        }
        // A name without a dot gets the mime suffix, e.g. "report" with the mime type
        // "application/pdf" becomes "report.pdf".
        if (!mName.contains("."))
            return mName + "." + getMimeType();
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String getMd5() {
        // Never returns null, so callers can test the result with isEmpty alone.
        if (mMd5 == null) {
            return "";
        }
        return mMd5;
    }

    @Override
    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    @Override
    public String getPath() {
        // The absolute path of the transfer file wins, so with no local path this returns the
        // download location. mPath is returned only when getTransmitFile throws or gives null.
        try {
            File uploadFile = getTransmitFile();
            if (uploadFile != null) {
                Log.d("SDPFileImpl", "mPath:" + mPath + "\nresult:");
                return uploadFile.getAbsolutePath();
            }
        } catch (IMException e) {
            e.printStackTrace();
        }
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    @Override
    public String getMimeType() {
        // Only the "application/" prefix is removed: "application/zip" gives "zip", while
        // "image/png" comes back unchanged.
        return mMimeType != null && mMimeType.startsWith("application/")
                ? mMimeType.replace("application/", "")
                : mMimeType;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    @Override
    public long getFilesize() {
        return mFilesize;
    }

    public void setFilesize(long filesize) {
        this.mFilesize = filesize;
    }

    public void setTransmitBytes(long transmitBytes) {
        this.transmitBytes = transmitBytes;
    }

    @Override
    public long getTransmitBytes() {
        return transmitBytes;
    }

    @Override
    public double getTransmitProgress() {
        // A size of zero gives 0 instead of dividing by zero; 512 of 2048 bytes gives 0.25.
        return mFilesize == 0
                ? 0
                : (double) transmitBytes / mFilesize;
    }

    public File getFileForUpload() {
        // Gives null when there is no local path, without the download fallback that getUploadFile
        // uses.
        return !TextUtils.isEmpty(mPath) ? new File(mPath) : null;
    }

    public void upload() throws IMException {
        // This tests getPath and not mPath, so a file with no local path but with a URL or md5
        // still passes through its download location.
        if (TextUtils.isEmpty(getPath())) {
            throw new IMException(2, "empty path exception");
        }
        // The upload manager is chosen by the conversation id that setMessage sets.
        UploadManagerFactory.INSTANCE.getUploadManager(conversationId).doUpload(this);
    }

    @Override
    public File getTransmitFile() throws IMException {
        return TextUtils.isEmpty(mPath) ? getDownloadFile() : new File(mPath);
    }


    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof SDPFileImpl) {
            if (object == this) {
                return true;
            }
            SDPFileImpl other = (SDPFileImpl) object;
            if (TextUtils.isEmpty(conversationId)) {
                return false;
            }
            if (conversationId.equals(other.conversationId)) {
                // Equal files share a non-empty conversation id and the same URL, and two empty or
                // null URLs also match. A file without a conversation id equals only itself.
                return !TextUtils.isEmpty(mUrl) ? mUrl.equals(other.mUrl) : TextUtils.isEmpty(other.mUrl);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null URL hashes like an empty one, which matches equals treating the two alike.
        return mUrl != null ? mUrl.hashCode() : "".hashCode();
    }

    public void setMessage(@NonNull ISDPMessage message) {
        // Only the conversation id is taken from the message.
        conversationId = message.getConversationId();
    }

    @Override
    public void resetSession(@NonNull DownloadTask downloadEntity) {
        // Passes true so the provider may create the session when none exists yet.
        fillUploadSession(downloadEntity, true);
    }

    @Override
    public String getOriginalPath() {
        // Unlike getPath, this gives the raw local path, which may be null or empty.
        return this.mPath;
    }

    public Observable<DownloadTask> getUploadEntityObservable()
    {
        // The task is built when a subscriber subscribes and not when the Observable is made, so
        // the md5 work runs on the subscribing thread.
        return Observable.create(new Observable.OnSubscribe<DownloadTask>()
        {
            @Override
            public void call(Subscriber<? super DownloadTask> subscriber)
            {
                subscriber.onNext(getUploadEntity());
                subscriber.onCompleted();
            }
        });
    }

    @NonNull
    @Override
    public DownloadTask getUploadEntity() {
        // The returned task has a null targetFile when no file could be resolved, or when the md5
        // is unknown and the file does not exist yet.
        DownloadTask downloadEntity = new DownloadTask();
        downloadEntity.targetFile = getUploadFile();
        if (null != downloadEntity.targetFile) {
            // The md5 is computed once and cached in mMd5. After an IOException it stays unset,
            // and the task's owner carries that unset value.
            if(TextUtils.isEmpty(mMd5)){
                try {
                    //从未计算过文件md5可能文件并不准备完成，产生异常。
                    if(downloadEntity.targetFile.exists()){
                        mMd5 = MD5ArithmeticUtils.getFileEncryptString(downloadEntity.targetFile);
                    }else{
                        Logger.e(getClass().getName(), "getUploadEntity with null md5 and file not exists:" + downloadEntity.targetFile.getPath());
                        downloadEntity.targetFile = null;
                        return downloadEntity;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    Log.w("SDPFileImpl", "get md5 fail msg=" + e.getMessage());
                }

            }
            // The owner field carries the md5, and remark carries the name from
            // getFileNameForUploadEntity.
            downloadEntity.owner = mMd5;
            downloadEntity.remark = getFileNameForUploadEntity();
        }
        return downloadEntity;
    }

    protected File getUploadFile() {
        File uploadFile = null;
        try {
            uploadFile = getTransmitFile();
        } catch (IMException e) {
            e.printStackTrace();
        }
        return uploadFile;
    }

    protected String getFileNameForUploadEntity() {
        // The name falls back in order: the given name, then the local file's name, then the md5
        // with the mime suffix, e.g. "abc123.pdf".
        if (!TextUtils.isEmpty(mName)) {
            return mName;
        } else if (!TextUtils.isEmpty(mPath)) {
            return new File(mPath).getName();
        } else {
            return mMd5 + "." + getMimeType();
        }
    }

    /**
     * fillUploadSession passes this to the session lookup, so subclasses pick their own session
     * kind here.
     */
    protected ContentType getContentType() {
        return ContentType.FILE;
    }

    private void fillUploadSession(DownloadTask downloadEntity, boolean isCreateSession) {
        //only when the conversation exists
        if (IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId) != null) {
            // A null session leaves the task's session and dentryPath unset.
            ISession session = SessionProvider.instance.getSessionByConversationId(conversationId, isCreateSession, getContentType());
            if (session != null) {
                downloadEntity.session = session.getSession();
                // Group sessions take their path from getSessionPath, which subclasses may
                // override; other sessions use their own path.
                if (session instanceof GroupSession) {
                    downloadEntity.dentryPath = getSessionPath((GroupSession) session);
                } else {
                    downloadEntity.dentryPath = session.getPath();
                }
            }
        }
    }

    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getFile_path();
    }

    @Override
    public String getLocalPath() {
        return this.mPath;
    }

    @NonNull
    public TransmitFileType getFileType()
    {
        return mFileType == null ? TransmitFileType.FILE : mFileType;
    }

    /**
     * 获取下载文件的本地文件
     */
    public File getDownloadFile() throws IMException {
        // The file is built once and cached, so later changes to the name, URL, md5 or mime type
        // do not change it.
        if (mDownloadFile == null) {
            // At least the URL or the md5 is needed, because one of them names the file when mName
            // gives no usable name.
            if (TextUtils.isEmpty(mUrl)&&TextUtils.isEmpty(mMd5)) {
                throw new IMException(13, "file url and md5 not set correctly");
            }
            String filename = mName;
            if (!TextUtils.isEmpty(filename)) {
                // Only the last segment of the name is kept, e.g. "a/b/c.txt" becomes "c.txt". "."
                // and ".." are dropped, so a fallback name is used instead.
                filename = new File(filename).getName();
                if (".".equals(filename) || "..".equals(filename)) {
                    filename = null;
                }
            }
            if (TextUtils.isEmpty(filename)) {
                if (TextUtils.isEmpty(mMd5)) {
                    // With no md5 the URL's hash code names the file. mUrl is non-empty here
                    // because the earlier check requires a URL or an md5.
                    filename = "" + mUrl.hashCode();
                } else {
                    filename = mMd5 ;
                }
            }

            // The mime type is appended unless the name already ends with it, so "abc" with "png"
            // becomes "abc.png" while "pic.png" stays; of "image/png" only "png" is used.
            String type = mMimeType == null ? null : mMimeType.substring(mMimeType.lastIndexOf('/') + 1);
            if (!TextUtils.isEmpty(type) && !filename.endsWith(type))
                filename += "." + type;
            mDownloadFile = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), filename, false);

        }
        return mDownloadFile;
    }
}
