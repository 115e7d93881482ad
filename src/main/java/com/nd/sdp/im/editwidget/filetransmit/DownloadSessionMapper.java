/*
 * Serves as the second flatMap step of a download. For each session from the fetch step, it calls
 * FileDownloader.downloadWithSession with the downloadable and context captured at construction,
 * and that progress stream becomes the result.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadSessionMapper implements Func1<CSSession, Observable<DownloadProgress>> {

    final FileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    DownloadSessionMapper(FileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DownloadProgress> call(CSSession downloadSession) {
        return downloadForSession(downloadSession);
    }

    /**
     * A null session is not rejected here. It reaches DownloadOnSubscribe, which then starts the
     * download without the session parameter.
     */
    public Observable<DownloadProgress> downloadForSession(CSSession session) {
        return downloader.downloadWithSession(downloadable, session, context);
    }
}
