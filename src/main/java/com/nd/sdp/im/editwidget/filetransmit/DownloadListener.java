/*
 * Turns download-manager callbacks for one URL into events on an RxJava subscriber, reusing a
 * single DownloadProgress for every event. Each callback ignores task URLs that differ from its
 * own, compared without regard to case. Progress callbacks send the same object again with a new
 * percentage. Complete, cancel and error each unregister the listener from the manager before
 * sending the final event.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class DownloadListener implements DownloadObserver.OnDownloadLisener {
    final DownloadOnSubscribe owner;
    final DownloadProgress progress;
    final DownloadManager manager;
    final Subscriber<? super DownloadProgress> subscriber;
    final String url;

    DownloadListener(DownloadOnSubscribe owner, String url, DownloadProgress progress,
                     DownloadManager manager, Subscriber<? super DownloadProgress> subscriber) {
        this.owner = owner;
        this.url = url;
        this.progress = progress;
        this.manager = manager;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPause(String taskUrl) {

    }

    @Override
    public void onComplete(String taskUrl) {
        if (url.equalsIgnoreCase(taskUrl)) {
            progress.setProgress(100);
            // The final path is read from the manager's saved record for this URL. An empty
            // result, from a missing record or a failed lookup, leaves any path already on the
            // progress object unchanged.
            String finalFilePath = owner.starter.downloader.getFilePath(owner.starter.context, url);
            if (!TextUtils.isEmpty(finalFilePath)) {
                progress.setFinalPath(finalFilePath);
            }
            // Unregistering comes before onNext and onCompleted, so the listener is already
            // detached even if the subscriber's handlers throw.
            manager.unregisterDownloadListener(this);
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onProgress(String taskUrl, long downloadedSize, long totalSize) {
        if (url.equalsIgnoreCase(taskUrl)) {
            //总大小为0时，改用文件对象自带的大小
            if (totalSize == 0) {
                totalSize = owner.starter.downloadable.getSize();
            }
            // If both the reported size and the stored size are 0, the update is skipped, which
            // avoids dividing by zero. Example: 2048 of 8192 bytes gives 100*2048/8192 = 25.
            // Multiplying before dividing keeps the integer result exact, and it is then cast to
            // int.
            if (totalSize != 0 && url.equalsIgnoreCase(taskUrl)) {
                progress.setProgress((int) ((100 * downloadedSize) / totalSize));
                subscriber.onNext(progress);
            }
        }
    }

    @Override
    public void onCancel(String taskUrl) {
        if (url.equalsIgnoreCase(taskUrl)) {
            manager.unregisterDownloadListener(this);
            // A cancel is reported as an error, so the subscriber never receives onCompleted after
            // a cancel.
            subscriber.onError(new Exception("Download cancelled"));
        }
    }

    @Override
    public void onError(String taskUrl, int httpState) {
        if (url.equalsIgnoreCase(taskUrl)) {
            manager.unregisterDownloadListener(this);
            subscriber.onError(new Exception("Download error, http state is " + httpState));
        }
    }
}
