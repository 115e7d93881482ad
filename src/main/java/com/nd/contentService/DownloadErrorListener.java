package com.nd.contentService;

/**
 * 上传或下载的错误回调
 */
public interface DownloadErrorListener
{
    /**
     * 发生错误
     * @param downloadUrl the url of file which have error.
     * @param filePath the absolute file path of target file.
     * @param canRetry the status for retry.
     * @param exception the Exception of error.
     */
    void onError(String downloadUrl, String filePath, boolean canRetry, Exception exception);
}
