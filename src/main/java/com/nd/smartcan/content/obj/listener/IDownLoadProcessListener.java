package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * The progress of a download (key: the transfer task id).
 */
public interface IDownLoadProcessListener {

    void onNotifyProgress(String key, long done, long total, float percent);

    void onNotifySuccess(String key, File file);

    void onNotifyFail(String key, Exception ex);
}
