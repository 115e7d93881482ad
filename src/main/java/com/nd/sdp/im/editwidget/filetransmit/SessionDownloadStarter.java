/*
 * Serves as the flatMap step that turns a session into a live download. Each call wraps a new
 * DownloadOnSubscribe in Observable.create, so the download starts only when that observable is
 * subscribed, and once per subscription. DownloadOnSubscribe and DownloadListener reach the
 * downloadable, context and downloader through this object.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class SessionDownloadStarter implements Func1<CSSession, Observable<DownloadProgress>> {

    final FileDownloader downloader;
    final Downloadable downloadable;
    final Context context;

    SessionDownloadStarter(FileDownloader downloader, Downloadable downloadable, Context context) {
        this.downloader = downloader;
        this.downloadable = downloadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<DownloadProgress> call(CSSession session) {
        return startDownload(session);
    }

    public Observable<DownloadProgress> startDownload(CSSession session) {
        return Observable.create(new DownloadOnSubscribe(this, session));
    }
}
