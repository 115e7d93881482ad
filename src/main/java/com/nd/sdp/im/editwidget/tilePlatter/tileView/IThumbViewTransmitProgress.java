/*
 * View of a tile with a thumbnail: the inherited callbacks report the original file's transfers,
 * and the onThumb callbacks report the thumbnail's own upload and download.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 带缩略图的块视图：原文件与缩略图各自的上传、下载进度
 */
public interface IThumbViewTransmitProgress extends ITileViewUploadProgress, ITileViewDownloadProgress {

    void onThumbDownloadStart();

    void onThumbDownloadProgress(int progress);

    void onThumbDownloadCompleted();

    void onThumbDownloadError(Throwable throwable);

    void onThumbUploadStart();

    void onThumbUploadProgress(int progress);

    void onThumbUploadCompleted();

    void onThumbUploadError(Throwable throwable);
}
