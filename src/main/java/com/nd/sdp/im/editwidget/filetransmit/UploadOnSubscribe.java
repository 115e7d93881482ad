/*
 * Starts one upload for each subscription. It builds the request from the starter's uploadable and
 * the session, works out the remote path that identifies this upload, and gives the request and a
 * matching UploadCallback to ContentService. The callback sends progress and final events, while
 * this class reports only failures raised while starting.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.ContentService;
import com.nd.contentService.DownloadTask;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class UploadOnSubscribe implements Observable.OnSubscribe<UploadProgress> {
    final UploadStarter starter;
    final CSSession session;

    UploadOnSubscribe(UploadStarter starter, CSSession session) {
        this.starter = starter;
        this.session = session;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super UploadProgress> subscriber) {
        subscribeUpload(subscriber);
    }

    public void subscribeUpload(final Subscriber<? super UploadProgress> subscriber) {
        DownloadTask request = starter.uploader.buildUploadRequest(starter.uploadable, session);
        final UploadProgress progress = new UploadProgress();
        progress.setData(starter.uploadable);
        // The path must come from the same request that is uploaded, because the callback reacts
        // only to events that carry this path.
        String path = starter.uploader.getRemotePath(request);
        // 上传结果回调接口
        UploadCallback callback = new UploadCallback(this, path, progress, subscriber);

        try {
            Log.e("platter",  "start upload:" + starter.uploadable.getStoreFolder() + File.separator + starter.uploadable.getStoreName());
            ContentService.instance.doUploadFile(starter.context, request, 102400, -1, -1, callback, true);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
