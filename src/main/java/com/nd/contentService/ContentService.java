/*
 * Acts as an enum singleton that runs content-service uploads and downloads and tracks which ones
 * are in progress. It also converts image sizes and builds URLs. doUpload and doDownload validate
 * their input, then check the in-progress set for the same key. A duplicate is reported to
 * errorListener first, then to listener, and is thrown as ContentServiceException only when no
 * listener can take it. A new key is added before the task is submitted to the shared 20-thread
 * pool, and the worker removes it after the uploader or downloader returns. Uploads are keyed by
 * absolute file path. Downloads are keyed by URL or taskKey in a separate vector. doUploadFile
 * runs on its own thread and skips tracking.
 */
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.contentService.transfer2.TransferListener;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.CsManager.CS_FILE_SIZE;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ContentService {
    /**
     * The single enum constant, so the pool and both tracking vectors are shared by every caller
     * in the process.
     */
    instance;

    static final String TAG = "ContentService";
    /**
     * 支持最大的线程数
     */
    private static final int MAX_THREAD_COUNT = 20;


    /**
     * A fixed pool, so at most 20 transfers run at once. Tasks submitted beyond that wait in the
     * executor's queue, and their keys stay in the tracking vectors while they wait.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_THREAD_COUNT);

    /**
     * 正在上传的文件的集合，以文件路径为key
     */
    private Vector<String> mUploadingFiles = new Vector<String>();
    /**
     * 正在下载的文件的url
     */
    private Vector<String> mDownloadingFiles = new Vector<String>();


    /**
     * 向CS上传文件
     *
     * @param context the context of caller.
     * @param uploadFile the uploading file, it can't be null or empty.
     * @param listener the listener of result for caller.
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(Context context, DownloadTask uploadFile, ContentCallback listener) throws ContentServiceException {
        // Delegates with a null errorListener, so a duplicate goes to listener, or is thrown when
        // listener is also null.
        doUpload(context, uploadFile, listener, null);
    }

    /**
     * 向CS上传文件
     *
     * @param context
     * @param uploadFile
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(Context context, DownloadTask uploadFile, ContentCallback listener, DownloadErrorListener errorListener) throws ContentServiceException {
        // Passes -1 for chunk size and socket timeout unchanged. ContentUploader decides what -1
        // means.
        doUpload(context, uploadFile, -1, -1, listener, errorListener);
    }


    /**
     * 向CS上传文件
     *
     * @param context
     * @param uploadFile
     * @throws ContentServiceException
     */
    @Deprecated
    public void doUpload(Context context, DownloadTask uploadFile, int chunkSize, int socketTimeout, ContentCallback listener,
                         DownloadErrorListener errorListener) throws ContentServiceException {
        // Request timeout is also -1, and retryOnSession is false.
        doUpload(context, uploadFile, chunkSize, socketTimeout, -1, listener, errorListener, false);
    }


    /**
     * 向CS上传文件
     *
     * @param context
     * @param uploadEntity
     * @param listener
     * @param errorListener
     * @param retryOnSession
     * @throws com.nd.contentService.ContentServiceException
     */
    @Deprecated
    public void doUpload(final Context context, final DownloadTask uploadEntity, final int chunkSize, final int socketTimeout, final int requestTimeout,
                         final ContentCallback listener, final DownloadErrorListener errorListener, final boolean retryOnSession) throws ContentServiceException {
        // Thrown synchronously, before anything is queued. The message is a localized string read
        // from the SDK application's context.
        if (uploadEntity == null) {
            Logger.e(TAG, "ContentService doUpload : uploadEntity is null");
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_upload_file_is_empty));
        }
        File targetFile = uploadEntity.targetFile;
        // Rejects the entity only when the file is unusable and owner is also empty. A non-empty
        // owner skips the file checks.
        if ((targetFile == null || !targetFile.exists() || targetFile.length() == 0 || !targetFile.canRead())
                && TextUtils.isEmpty(uploadEntity.owner)) {
            Logger.e(TAG, "ContentService doUpload : file is empty");
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_upload_info_is_empty));
        }
        String targetFilePath = targetFile.getAbsolutePath();
        final String path = targetFilePath;
        // The absolute path is the duplicate key, so two File objects that name the same path
        // count as the same upload.
        if (mUploadingFiles.contains(targetFilePath)) {
            String errorText = String.format(
                    SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_is_uploading), targetFilePath);
            // errorListener receives an empty URL, the path and canRetry false. Without it, a null
            // listener leads to a throw. Otherwise listener.onError gets code 0.
            if (errorListener != null) {
                ContentServiceException exception = new ContentServiceException(errorText);
                errorListener.onError("", path, false, exception);
            } else if (listener == null) {
                Logger.e(TAG, "ContentService doUpload : listener is null");
                throw new ContentServiceException(errorText);
            } else {
                listener.onError(path, errorText, 0);
            }
            // Returns without queuing, so a duplicate request never starts a second upload of the
            // same path.
            return;
        }
        // 加到上传队列
        mUploadingFiles.add(targetFilePath);
        // The path is marked before submission, so a second call made before the task starts is
        // already treated as a duplicate.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                new ContentUploader().startUpload(context, uploadEntity, chunkSize, socketTimeout, requestTimeout, listener, errorListener, retryOnSession);
                // Removed only after startUpload returns, so isUploading reports true for the
                // whole upload, including any time the task waits in the queue.
                mUploadingFiles.remove(path);
            }
        });
    }

    /**
     * @param context
     * @param uploadEntity
     * @param listener
     * @param sessionEnable
     * @throws ContentServiceException
     */

    public void doUploadFile(final Context context,final DownloadTask uploadEntity, final int blockSize, final int readTimeOut, final int writeTimeOut,
                         final TransferListener listener, final boolean sessionEnable) throws ContentServiceException {
        // Runs on its own thread outside the 20-thread pool. Nothing here checks or marks
        // mUploadingFiles, so it leaves the marks of doUpload alone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the transfer package's ContentUploader with block size, read and write
                // timeouts and a TransferListener. All results reach the caller through that
                // listener.
                new com.nd.contentService.transfer.ContentUploader().upload(context, uploadEntity, blockSize, readTimeOut, writeTimeOut, listener, sessionEnable);
            }
        }).start();
    }

    /**
     * 文件下载
     *
     * @param downloadUrl 下载url
     * @param targetFile  文件
     * @param listener    回调
     * @throws ContentServiceException
     */
    @Deprecated
    public void doDownload(String downloadUrl, String owner, int fileSize, File targetFile, ContentCallback listener) throws ContentServiceException {
        // Delegates with a null errorListener.
        doDownload(downloadUrl, owner, fileSize, targetFile, listener, null);
    }

    /**
     * 文件下载
     *
     * @param downloadUrl  下载url
     * @param targetFile   文件
     * @param listener     回调
     * @param errorListener 出错回调
     * @throws ContentServiceException
     */
    @Deprecated
    public void doDownload(final String downloadUrl, final String owner, final int fileSize, final File targetFile, final ContentCallback listener, final DownloadErrorListener errorListener) throws ContentServiceException {
        // Validation failures are thrown before any state changes, so an invalid request never
        // leaves a URL marked.
        if (TextUtils.isEmpty(downloadUrl)) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (targetFile == null) {
            throw new ContentServiceException(SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_download_fail_file_empty));
        }
        // Keyed by the download URL. The target file is not part of the key, so the same URL
        // cannot be fetched to two files at once.
        if (mDownloadingFiles.contains(downloadUrl)) {
            String errorText = String.format(
                    SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_is_downloading), downloadUrl);
            if (errorListener != null) {
                ContentServiceException exception = new ContentServiceException(errorText);
                // Here errorListener receives the URL, an empty path and canRetry true, which
                // differs from the upload case.
                errorListener.onError(downloadUrl, "", true, exception);
                return;
            } else if (listener != null) {
                listener.onError(downloadUrl, errorText, 0);
                return;
            } else {
                throw new ContentServiceException(errorText);
            }
        }
        // 加到下载队列
        mDownloadingFiles.add(downloadUrl);
        // The worker runs on the shared pool. The URL was marked just before submission.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Passes null as the fourth argument and the target's absolute path. Results reach
                // the caller through the listeners passed in.
                new ContentDownloader().downloadDentry(downloadUrl, owner, fileSize, null, targetFile.getAbsolutePath(), listener, errorListener);
                // Unmarked only after downloadDentry returns.
                mDownloadingFiles.remove(downloadUrl);
            }
        });
    }


    /**
     * @param context 上下文
     * @param downloadTask 下载任务参数
     * @param listener 下载回调
     * @param errorListener 下载错误回调
     * @throws ContentServiceException
     */
    @Deprecated
    public void doDownload(final Context context, final DownloadTask downloadTask, final ContentCallback listener, final DownloadErrorListener errorListener) throws ContentServiceException {
        if (context == null) {
            throw new ContentServiceException("Context is null");
        }
        if (downloadTask == null) {
            throw new ContentServiceException("entity is null");
        }
        // taskKey is the tracking key and dentryId identifies the file. Both must be non-empty, or
        // the request is rejected with the empty-URL message.
        if (TextUtils.isEmpty(downloadTask.taskKey) || TextUtils.isEmpty(downloadTask.dentryId)) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (downloadTask.targetFile == null) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_file_empty));
        }
        // taskKey shares mDownloadingFiles with the URL keys of the other overload. A taskKey
        // equal to a URL in progress is therefore treated as a duplicate.
        if (mDownloadingFiles.contains(downloadTask.taskKey)) {
            String errorText = String.format(context.getString(R.string.contentservicesdk_is_downloading), downloadTask.taskKey);
            // Same order as the URL variant: errorListener first, then listener with code 0, then
            // a throw.
            if (errorListener == null) {
                if (listener != null) {
                    listener.onError(downloadTask.taskKey, errorText, 0);
                    return;
                } else {
                    throw new ContentServiceException(errorText);
                }
            } else {
                errorListener.onError(downloadTask.taskKey, "", true, new ContentServiceException(errorText));
                return;
            }
        }
        // 加到下载队列
        mDownloadingFiles.add(downloadTask.taskKey);
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                new ContentDownloader().startDownload(context, downloadTask, listener, errorListener);
                mDownloadingFiles.remove(downloadTask.taskKey);
            }
        });
    }

    /**
     * The same validation and tracking as the deprecated overload, reporting through a single
     * TransferListener.
     */
    public void doDownload(final Context context, final DownloadTask downloadTask, final TransferListener listener) throws ContentServiceException {
        if (context == null) {
            throw new ContentServiceException("Context is null");
        }
        if (downloadTask == null) {
            throw new ContentServiceException("entity is null");
        }
        if (TextUtils.isEmpty(downloadTask.taskKey) || TextUtils.isEmpty(downloadTask.dentryId)) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_url_empty));
        }
        if (downloadTask.targetFile == null) {
            throw new ContentServiceException(context.getString(R.string.contentservicesdk_download_fail_file_empty));
        }

        if (mDownloadingFiles.contains(downloadTask.taskKey)) {
            String errorText = String.format(context.getString(R.string.contentservicesdk_is_downloading), downloadTask.taskKey);
            // With no listener, a duplicate is thrown. Otherwise it goes to onException with
            // canRetry true, and nothing is queued.
            if (listener == null) {
                    throw new ContentServiceException(errorText);
            } else {
                listener.onException(downloadTask.taskKey, "", true, new ContentServiceException(errorText));
                return;
            }
        }
        // 加到下载队列
        mDownloadingFiles.add(downloadTask.taskKey);
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Uses the transfer package's ContentDownloader. The key is removed after download
                // returns.
                new com.nd.contentService.transfer.ContentDownloader().download(context, downloadTask, listener);
                mDownloadingFiles.remove(downloadTask.taskKey);
            }
        });
    }


    /**
     * 是否正在上传这个文件
     * @param filePath
     */
    public boolean isUploading(String filePath) {
        return mUploadingFiles.contains(filePath);
    }

    /**
     * 是否正在下载这个文件
     * @param downloadUrl
     */
    public boolean isDownload(String downloadUrl) {
        // Accepts either a URL or a taskKey, since both download overloads record keys in this
        // vector.
        return mDownloadingFiles.contains(downloadUrl);
    }

    public void initDentry(Handler handler, Context context) {
        // DataTransfer is configured only on the first call, so a handler or context passed later
        // is ignored. No file uploader is set.
        if (!DataTransfer.getInstance().isInited()) {
            DataTransferConfiguration mConfiguration = new DataTransferConfiguration.Builder(context)
                    .handler(handler).fileUpLoader(null).build();
            DataTransfer.getInstance().init(mConfiguration);
        }
        // Called on every invocation, even when DataTransfer was already set up.
        CsManager.initialize();
    }

    /**
     * 图片尺寸适配处理
     *
     * @param returnSize
     */
    public int getImageSize(int returnSize) {
        int useSize;
        // Non-positive requests fall back to the smallest bucket here. getImageSizeEnum falls back
        // to the largest.
        if (returnSize <= 0)
            return CsManager.CS_FILE_SIZE.SIZE_80.getSize();

        // The buckets are listed in ascending order, which the round-up loop below relies on.
        int[] pic_size = {CsManager.CS_FILE_SIZE.SIZE_80.getSize(), CsManager.CS_FILE_SIZE.SIZE_120.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_160.getSize(), CsManager.CS_FILE_SIZE.SIZE_240.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_320.getSize(), CsManager.CS_FILE_SIZE.SIZE_480.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_640.getSize(), CsManager.CS_FILE_SIZE.SIZE_960.getSize()};
        useSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
        // Picks the smallest bucket at least as large as the request. For example, 100 gives 120
        // and 80 gives 80. A request above every bucket, such as 2000, reaches the last index and
        // gets 960.
        for (int i = 0; i < pic_size.length; i++) {
            if (pic_size[i] >= returnSize) {
                useSize = pic_size[i];
                break;
            } else if (i == pic_size.length - 1)
                useSize = pic_size[pic_size.length - 1];

        }

        // Maps the chosen value back through getSize(). A value that matches none of the case
        // labels falls to default and becomes the 80 bucket.
        switch (useSize) {
            case 80: // 80X80
                useSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
                break;
            case 120: // 120X120
                useSize = CsManager.CS_FILE_SIZE.SIZE_120.getSize();
                break;
            case 160: // 160X160
                useSize = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
                break;
            case 240: // 240X240
                useSize = CsManager.CS_FILE_SIZE.SIZE_240.getSize();
                break;
            case 320: // 320X320
                useSize = CsManager.CS_FILE_SIZE.SIZE_320.getSize();
                break;
            case 480: // 480X480
                useSize = CsManager.CS_FILE_SIZE.SIZE_480.getSize();
                break;
            case 640: // 640X640
                useSize = CsManager.CS_FILE_SIZE.SIZE_640.getSize();
                break;
            case 960: // 960X960
                useSize = CsManager.CS_FILE_SIZE.SIZE_960.getSize();
                break;
            default:
                useSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
                break;
        }

        return useSize;
    }


    /**
     * 图片尺寸适配处理，返回对应的尺寸枚举
     *
     * @param returnSize
     */
    public CS_FILE_SIZE getImageSizeEnum(int returnSize) {
        int useSize;
        // Non-positive requests return the largest bucket. getDownloadPictureUrl(String, int)
        // therefore asks for 960 in that case.
        if (returnSize <= 0)
            return CsManager.CS_FILE_SIZE.SIZE_960;

        int[] pic_size = {CsManager.CS_FILE_SIZE.SIZE_80.getSize(), CsManager.CS_FILE_SIZE.SIZE_120.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_160.getSize(), CsManager.CS_FILE_SIZE.SIZE_240.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_320.getSize(), CsManager.CS_FILE_SIZE.SIZE_480.getSize(),
                CsManager.CS_FILE_SIZE.SIZE_640.getSize(), CsManager.CS_FILE_SIZE.SIZE_960.getSize()};
        useSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
        // The same round-up as getImageSize: 100 gives 120, and anything above the last bucket
        // gets 960.
        for (int i = 0; i < pic_size.length; i++) {
            if (pic_size[i] >= returnSize) {
                useSize = pic_size[i];
                break;
            } else if (i == pic_size.length - 1)
                useSize = pic_size[pic_size.length - 1];

        }

        // The default covers 960 and any value that matches none of the labels.
        switch (useSize) {
            case 80:
                return CsManager.CS_FILE_SIZE.SIZE_80;
            case 120:
                return CsManager.CS_FILE_SIZE.SIZE_120;
            case 160:
                return CsManager.CS_FILE_SIZE.SIZE_160;
            case 240:
                return CsManager.CS_FILE_SIZE.SIZE_240;
            case 320:
                return CsManager.CS_FILE_SIZE.SIZE_320;
            case 480:
                return CsManager.CS_FILE_SIZE.SIZE_480;
            case 640:
                return CsManager.CS_FILE_SIZE.SIZE_640;
            default:
                return CsManager.CS_FILE_SIZE.SIZE_960;
        }

    }

    /**
     * 获取返回图片尺寸的尺寸参数
     *
     * @param returnSize 请求尺寸
     * @param isFirst    是否为第一个参数
     */
    public String getImageSizeParam(int returnSize, boolean isFirst) {
        String param = "";
        // Non-positive requests add no size parameter at all.
        if (returnSize <= 0) {
            param = "";
        } else {
            try {
                int size = getImageSize(returnSize);
                // For example, with SIZE_120 at 120, a request of 100 rounds to 120 and gives
                // "?size=120" when isFirst is true and "&size=120" otherwise.
                param = isFirst ? "?" + String.format("size=%d", size) :
                        "&" + String.format("size=%d", size);
            } catch (Exception e) {

            }
        }
        return param;
    }


    /**
     * 本方法是用来获取ContentService的文件下载的入口地址
     */
    public String getDownloadFileUrl(String dentryId) {
       // Builds the URL from the dentry id alone, with no size bucket.
       return CsManager.getDownCsUrlByRangeDen(dentryId);
    }


    /**
     * @param dentryId 图片的Den
     * @param size     图片尺寸
     */
    public String getDownloadPictureUrl(String dentryId,  CS_FILE_SIZE size) {
        // The third argument is always null from this class.
        return CsManager.getDownCsUrlByRangeDen(dentryId, size,null);
    }

    /**
     * @param dentryId
     * @param returnSize
     */
    public String getDownloadPictureUrl(String dentryId, int returnSize) {
        // The int request is rounded through getImageSizeEnum first, so 100 fetches the 120 bucket
        // and 0 fetches 960.
        return CsManager.getDownCsUrlByRangeDen(dentryId, getImageSizeEnum(returnSize), null);
    }

    public String getUserAvatarUrl(String userID,int size) {

        String avatarUrl = null ;
        // An empty or null userID skips the lookup and returns null.
        if (!TextUtils.isEmpty(userID)) {
            try {
                // A non-numeric userID makes Long.valueOf throw NumberFormatException. That is
                // caught below, and the method returns null.
                avatarUrl =   UCManager.getInstance().getAvatarWithUid(Long.valueOf(userID), null,
                        size);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return avatarUrl;
    }


}
