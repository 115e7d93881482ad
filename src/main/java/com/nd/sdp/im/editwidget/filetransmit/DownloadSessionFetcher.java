/*
 * Serves as the first flatMap step of a download: it maps a Downloadable to the session observable
 * that the Downloadable itself supplies.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class DownloadSessionFetcher implements Func1<Downloadable, Observable<CSSession>> {

    final FileDownloader downloader;

    DownloadSessionFetcher(FileDownloader downloader) {
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<CSSession> call(Downloadable uploadable) {
        return getDownloadSession(uploadable);
    }

    /**
     * Each session emitted here goes on to DownloadSessionMapper, and an error from this source
     * ends the chain.
     */
    public Observable<CSSession> getDownloadSession(Downloadable downloadable) {
        return downloadable.getDownloadSessionObservable();
    }
}
