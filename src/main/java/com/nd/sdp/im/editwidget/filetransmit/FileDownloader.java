/*
 * Builds the download pipeline. download checks that a URL is present, then on the IO scheduler
 * fetches a session from the downloadable. Each session is flat-mapped into a progress stream
 * started by SessionDownloadStarter, and those events are observed on the IO scheduler. The class
 * also reads the saved file path back from the download manager's records, which DownloadListener
 * does on completion.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class FileDownloader {
    public static String TAG = "CSFileDownloader";

    public FileDownloader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<DownloadProgress> download(final Downloadable downloadable, final Context context) {
        // An empty or null URL returns an error observable instead of throwing, so the caller
        // still receives an Observable.
        if (TextUtils.isEmpty(downloadable.getDownloadUrl())) {
            return Observable.error(new RuntimeException("Can not download File withnot DentryID"));
        }
        // subscribeOn moves the session fetch onto the IO scheduler, and nothing runs until
        // someone subscribes.
        return Observable.just(downloadable)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(new DownloadSessionFetcher(this))
                .flatMap(new DownloadSessionMapper(this, downloadable, context));
    }

    final Observable<DownloadProgress> downloadWithSession(Downloadable downloadable, CSSession session, Context context) {
        return Observable.just(session)
                .flatMap(new SessionDownloadStarter(this, downloadable, context))
                .observeOn(rx.schedulers.Schedulers.io());
    }

    /*获取已下载文件的本地路径*/
    String getFilePath(final Context context, String url) {
        IDownloadInfo info = getDownloadInfo(context, url);
        if (null != info) {
            return info.getFilePath();
        }
        // Returns an empty string rather than null when no record exists or the lookup failed.
        // Callers test the result with TextUtils.isEmpty.
        return "";
    }

    private IDownloadInfo getDownloadInfo(final Context context, String path) {
        IDownloadInfo info = null;
        try {
            // Any exception from the lookup is printed and swallowed, which leaves the result
            // null.
            info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
