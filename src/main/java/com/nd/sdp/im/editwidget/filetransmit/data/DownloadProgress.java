/*
 * Mutable bean for a download: the item being fetched, a progress value and, once set, the local
 * path where the file ended up.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载进度：0-100；完成后 finalPath 为下载到的本地文件
 */
public class DownloadProgress {

    private Downloadable data;
    /**
     * An int field, so it is 0 until setProgress is called.
     */
    private int progress;
    /**
     * Null until setFinalPath is called.
     */
    private String finalPath;

    public DownloadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Downloadable getData() {
        return data;
    }

    public void setData(Downloadable data) {
        this.data = data;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFinalPath() {
        return finalPath;
    }

    public void setFinalPath(String finalPath) {
        this.finalPath = finalPath;
    }
}
