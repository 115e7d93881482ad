/*
 * Describes a file that can be downloaded: its URL, a source of download sessions and its own
 * progress stream. It also carries the store name, folder, size and MD5 that the download code
 * reads through Storable.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import rx.Observable;

public interface Downloadable extends Storable {
    public String getDownloadUrl();

    Observable<CSSession> getDownloadSessionObservable();

    public Observable<DownloadProgress> getDownloadObservable(Context context);
}
