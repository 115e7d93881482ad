/*
 * Mutable bean pairing an item being uploaded with its progress value.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 上传进度：0-100，-1 表示尚未开始
 */
public class UploadProgress {

    private Uploadable data;
    /**
     * A new instance holds 0 until setProgress is called.
     */
    private int progress;

    public UploadProgress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Uploadable getData() {
        return data;
    }

    public void setData(Uploadable data) {
        this.data = data;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
