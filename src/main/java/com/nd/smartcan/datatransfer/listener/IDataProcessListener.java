/*
 * Callbacks for one transfer, each posted to the configured handler by DataTransfer: begin comes
 * first, then any progress, then either the result or the failure.
 */
package com.nd.smartcan.datatransfer.listener;

/**
 * The progress of one transfer (isPost: an upload).
 */
public interface IDataProcessListener {

    void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost);

    void onNotifyPostExecute(String remotePath, String localPath, boolean isPost, Object result);

    void onNotifyProgress(String remotePath, String localPath, boolean isPost, long current, long total);

    void onNotifyPostFail(String remotePath, String localPath, boolean isPost, Exception e);
}
