/*
 * Tile view told when a download starts, advances, finishes or fails.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 显示下载进度的块视图
 */
public interface ITileViewDownloadProgress extends ITileView {

    void onDownloadStart();

    void onDownloadProgress(int progress);

    void onDownloadCompleted();

    void onDownloadError(Throwable throwable);
}
