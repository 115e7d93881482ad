package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.util.Pair;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;

/**
 * The file of a chat bubble (file, audio, video): its upload and download state, shown through the
 * bubble's displays, and where it is on this device.
 */
public interface IBaseItemFileManager {

    void setData(ISDPMessage message, ISDPFile file);

    /** Shows the bubble for the message's state (sending, sent, failed, received). */
    void showLayout();

    /** The failed icon of the bubble was tapped. */
    void doOnFailedIconClicked();

    /** Starts the download; isResume when continuing a paused one. */
    void download(boolean isResume);

    void pauseDownload();

    /** Releases listeners and lookups; call when the bubble goes away. */
    void destroy();

    /** The download record of the file: first is false when there is no valid record. */
    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo();

    IGetVideoCache getVideoCache();

    /** The file on this device (the local original, else the downloaded copy): first is false when none. */
    Observable<Pair<Boolean, File>> getDiskFile();
}
