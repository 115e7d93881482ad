/*
 * Starts one download for each subscription. Each call makes a new DownloadProgress and
 * DownloadListener and registers the listener with the shared DownloadManager. It then asks the
 * manager to start the URL, with options built from the downloadable's store name and folder. When
 * a session is present, it is sent as a "session" URL parameter. The listener, not this class,
 * sends the progress and final events.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class DownloadOnSubscribe implements Observable.OnSubscribe<DownloadProgress> {
    final SessionDownloadStarter starter;
    final CSSession session;

    DownloadOnSubscribe(SessionDownloadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super DownloadProgress> subscriber) {
        subscribeDownload(subscriber);
    }

    public void subscribeDownload(final Subscriber<? super DownloadProgress> subscriber) {
        final DownloadManager manager = DownloadManager.INSTANCE;
        final DownloadProgress progress = new DownloadProgress();
        progress.setData(starter.downloadable);
        final String url = starter.downloadable.getDownloadUrl();
        DownloadListener listener = new DownloadListener(this, url, progress, manager, subscriber);
        // Registration comes before start, so the listener is in place before any event that the
        // start call raises.
        manager.registerDownloadListener(starter.context, listener);

        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                .fileName(starter.downloadable.getStoreName())
                .parentDirPath(starter.downloadable.getStoreFolder());
        // A null session only leaves out the parameter, and the download still starts.
        if (session != null) {
            builder.urlParam("session", session.getSession());
        }
        DownloadOptions options = builder.build();
        manager.start(starter.context, url, starter.downloadable.getMD5(), options);
    }
}
