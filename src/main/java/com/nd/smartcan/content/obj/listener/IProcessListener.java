package com.nd.smartcan.content.obj.listener;

/**
 * The progress and failure of a transfer (key: the transfer task id), as downloads and uploads tell them.
 */
public interface IProcessListener {

    void onNotifyProgress(String key, long done, long total, float percent);

    void onNotifyFail(String key, Exception ex);
}
