/*
 * View of an audio tile: transfer progress plus playback start, stop and completion.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tileView;

/**
 * 语音块视图：播放状态
 */
public interface IAudioView extends ITileViewUploadProgress, ITileViewDownloadProgress {

    void onPlayStart();

    void onPlayStop();

    void onPlayCompleted();
}
