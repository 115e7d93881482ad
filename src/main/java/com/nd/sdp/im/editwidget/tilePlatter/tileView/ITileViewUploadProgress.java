/*
 * Tile view told when an upload starts, advances, finishes or fails.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 显示上传进度的块视图
 */
public interface ITileViewUploadProgress extends ITileView {

    void onUploadStart();

    void onUploadProgress(int progress);

    void onUploadCompleted();

    void onUploadError(Throwable throwable);
}
