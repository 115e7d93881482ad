package com.nd.contentService.transfer2;

import com.nd.contentService.DownloadTask;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 传输监听器（用于监听传输任务，无论是上传还是下载，只要是传输的Task，则进行监听
 * <br>上传成功后：调用onUploadSuccess
 * <br>下载成功后：调用onDownloadSuccess
 * <br>传输出现异常：调用onException
 */
public interface TransferListener {
    /**
     * 传输进度回调
     */
    void onProgressed(String taskKey, long per, long total);

    /**
     * 上传成功
     * @param object 上传后的Dentry
     * @param dentryId 文件在网盘中的DentryId
     */
    void onUploadSuccess(String taskKey, Dentry object, String dentryId);

    /**
     * 下载成功
     * @param localPath 下载后的本地存储路径
     */
    void onDownloadSuccess(String taskKey, String localPath, String dentryId);

    /**
     * 传输异常
     * @param taskKey 任务Url或者文件上传本地路径
     * @param errorCode 错误码
     * @param isDownload true代表下载任务的错误，false代表上传任务的错误
     * @param resex 异常
     */
    void onException(String taskKey, String errorCode, boolean isDownload, Exception resex);

    /**
     * May throw ResourceException to the caller. It is declared here rather than reported through
     * onException, so the caller must handle it.
     */
    void onRefreshSession(DownloadTask downloadTask) throws ResourceException;
}
