/*
 * Builds the upload pipeline and the upload request. upload checks its input, fetches a session
 * from the uploadable and flat-maps it through UploadSessionMapper into UploadStarter.
 * UploadStarter's UploadOnSubscribe then sends a request built by buildUploadRequest, and events
 * are observed on the IO scheduler. getRemotePath produces the key that UploadCallback matches
 * against callback paths.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.DownloadTask;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.utils.FileMd5Helper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import rx.Observable;

public class FileUploader {

    public FileUploader() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<UploadProgress> upload(@NonNull Uploadable uploadable, final @NonNull Context context) {
        String localPath = uploadable.getStoreFolder() + File.separator + uploadable.getStoreName();
        // The upload is refused only when all three are missing: no dentry ID, no MD5 and no file
        // at folder/name. Any one of them is enough to go on.
        if (TextUtils.isEmpty(uploadable.getDentryID()) && TextUtils.isEmpty(uploadable.getMD5()) && !FileMd5Helper.isFileExist(localPath)) {
            throw new IllegalArgumentException("File md5 and localPath can not both invalid.");
        } else {
            // No subscribeOn is applied here, so the session fetch starts on the subscribing
            // thread.
            return Observable.just(uploadable).flatMap(new UploadSessionFetcher(this)).flatMap(new UploadSessionMapper(this, uploadable, context));

        }
    }

    final Observable<UploadProgress> uploadWithSession(Uploadable uploadable, CSSession session, Context context) {
        return Observable.just(session).flatMap(new UploadStarter(this, uploadable, context)).observeOn(rx.schedulers.Schedulers.io());
    }

    final String getRemotePath(DownloadTask request) {
        // Adds a leading separator when the target file's path is relative. Example: "a/b.jpg"
        // becomes "/a/b.jpg", while "/sdcard/b.jpg" stays as it is.
        return !request.targetFile.getPath().startsWith(File.separator) ? File.separator + request.targetFile.getPath() : request.targetFile.getPath();
    }

    DownloadTask buildUploadRequest(Uploadable uploadable, CSSession session) {
        DownloadTask request = new DownloadTask();
        String localPath = uploadable.getStoreFolder() + File.separator + uploadable.getStoreName();
        // An existing local file is used as the target. Otherwise a generated name is used: the
        // MD5 followed by a random UUID when the store name is empty, or else a UUID followed by
        // the store name.
        if (FileMd5Helper.isFileExist(localPath)) {
            request.targetFile = new File(localPath);
            request.remark = request.targetFile.getName();
            Log.e("platter", "upload path:" + localPath);
        } else {
            String path = TextUtils.isEmpty(uploadable.getStoreName()) ? uploadable.getMD5() + UUID.randomUUID() : UUID.randomUUID() + uploadable.getStoreName();
            request.targetFile = new File(path);
            request.remark = path;
        }
        // The long size is narrowed to int, so sizes above 2^31-1 bytes do not fit.
        request.size = (int) uploadable.getSize();
        request.owner = uploadable.getMD5();
        // The session must be non-null at this point. UploadSessionMapper turns a null session
        // into an error before this method can be reached.
        request.session = session.getSession();
        request.dentryPath = session.getPath();
        request.sessionStatus = uploadable.getScope();
        return request;
    }
}
