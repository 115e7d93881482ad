package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * The progress of an upload (key: the transfer task id).
 */
public interface IUploadProcessListener {

    void onNotifyProgress(String key, long done, long total, float percent);

    void onNotifySuccess(String key, Dentry dentry);

    void onNotifyFail(String key, Exception ex);
}
