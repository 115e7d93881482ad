package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * The progress of a download (key: the transfer task id).
 */
public interface IDownLoadProcessListener extends IProcessListener {

    void onNotifySuccess(String key, File file);
}
