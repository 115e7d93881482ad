package com.nd.android.social.mediaRecorder.internal;

import android.view.View;

/**
 * 自定义录制view需遵守该接口
 *
 */
public interface RecorderView {
    /**
     * 返回录制view
     */
    View getView();

    /**
     * 获取Recorder的控制命令 {@link RecorderCommand}
     */
    RecorderCommand getRecorderCommand();

    /**
     * 设置recorder的监听器
     */
    void setMediaRecorderListener(MediaRecorderListener listener);

    /**
     * 録製畫面大小改變時
     */
    void setRecorderViewChangeListener(ProgressListener listener);
}
