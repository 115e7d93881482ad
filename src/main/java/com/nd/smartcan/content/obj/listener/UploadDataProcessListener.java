package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;

/**
 * The listeners of one upload task, told together: the success hands them the dentry the upload made.
 */
public class UploadDataProcessListener extends TaskProcessListeners<IUploadProcessListener> {

    public UploadDataProcessListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void notifySuccess(IUploadProcessListener l, String key, String localPath, Object result) {
        if (result instanceof Dentry) {
            l.onNotifySuccess(key, (Dentry) result);
        } else {
            l.onNotifyFail(key, new Exception("upload answered no dentry: " + result));
        }
    }
}
