/*
 * Turns content-service transfer callbacks for one upload into events on an RxJava subscriber,
 * reusing a single UploadProgress. Events are matched to this upload by comparing a path, ignoring
 * case, with the remote path given at construction. The success and progress handlers compare the
 * request path, the refresh handler compares the task's dentry path, and the exception handler
 * compares the local path argument. On success, the dentry ID is stored on the uploadable before
 * the stream completes.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.util.Log;

import com.nd.contentService.DownloadTask;
import com.nd.contentService.transfer2.TransferListener;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Subscriber;

/**
 * 上传监听
 */
class UploadCallback implements TransferListener {
    private final String path;
    final UploadProgress progress;
    final Subscriber<? super UploadProgress> subscriber;
    final UploadOnSubscribe owner;

    UploadCallback(UploadOnSubscribe owner, String path, UploadProgress progress, Subscriber<? super UploadProgress> subscriber) {
        this.owner = owner;
        this.path = path;
        this.progress = progress;
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onUploadSuccess(String requestPath, Dentry dentry, String dentryId) {
        if (path.equalsIgnoreCase(requestPath)) {
            // The ID is taken from the Dentry object rather than the dentryId argument and written
            // back, so the uploadable now carries it.
            owner.starter.uploadable.setDentryID(dentry.getDentryId().toString());
            progress.setProgress(100);
            subscriber.onNext(progress);
            subscriber.onCompleted();
        }
    }

    @Override
    public void onDownloadSuccess(String taskKey, String localPath, String dentryId) {

    }

    @Override
    public void onProgressed(String requestPath, long uploadedSize, long totalSize) {
        if (path.equalsIgnoreCase(requestPath)) {
            Log.e("platter", "path:" + requestPath + " progress:" + (int) ((100 * uploadedSize) / totalSize));
            // Example: 51200 of 204800 bytes is both logged and reported as 100*51200/204800 = 25.
            progress.setProgress((int) ((100 * uploadedSize) / totalSize));
            subscriber.onNext(progress);
        }
    }

    @Override
    public void onException(String requestPath, String localPath, boolean taskDown, Exception exception) {
        if (path.equalsIgnoreCase(localPath)) {
            Log.e("platter", "path:" + requestPath + " Exception:" + exception.getMessage());
            // The exception is passed on unchanged and ends the stream.
            subscriber.onError(exception);
        }
    }

    @Override
    public void onRefreshSession(DownloadTask task) throws ResourceException {
        if (path.equalsIgnoreCase(task.dentryPath)) {
            // A session refresh for this upload ends the stream with an error, and no refresh is
            // attempted here.
            subscriber.onError(new RuntimeException("session expired"));
        }
    }
}
