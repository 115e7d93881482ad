package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/**
 * What the download manager knows of one task.
 */
public interface IDownloadInfo {
    String getUrl();

    String getMd5();

    String getFilePath();

    State getState();

    long getCurrentSize();

    long getTotalSize();

    int getHttpState();
}
