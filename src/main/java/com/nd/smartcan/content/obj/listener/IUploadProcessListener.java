package com.nd.smartcan.content.obj.listener;

import com.nd.smartcan.content.base.bean.Dentry;

/**
 * The progress of an upload (key: the transfer task id).
 */
public interface IUploadProcessListener extends IProcessListener {

    void onNotifySuccess(String key, Dentry dentry);
}
