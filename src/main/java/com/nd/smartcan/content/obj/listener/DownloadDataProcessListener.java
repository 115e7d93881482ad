package com.nd.smartcan.content.obj.listener;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

/**
 * The listeners of one download task, told together: the success hands them the downloaded file.
 */
public class DownloadDataProcessListener extends TaskProcessListeners<IDownLoadProcessListener> {

    public DownloadDataProcessListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void notifySuccess(IDownLoadProcessListener l, String key, String localPath, Object result) {
        l.onNotifySuccess(key, result instanceof File ? (File) result : new File(localPath));
    }
}
