/*
 * Serves as the second flatMap step of an upload. For each session, it calls
 * FileUploader.uploadWithSession with the uploadable and context captured at construction.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadSessionMapper implements Func1<CSSession, Observable<UploadProgress>> {

    final FileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadSessionMapper(FileUploader uploader, Uploadable uploadable, Context context) {
        this.uploader = uploader;
        this.uploadable = uploadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UploadProgress> call(CSSession uploadSession) {
        return uploadForSession(uploadSession);
    }

    public Observable<UploadProgress> uploadForSession(CSSession session) {
        // A null session becomes an error observable, ending the upload before any request is
        // built. buildUploadRequest depends on this, because it reads the session's fields.
        if (session == null) {
            return Observable.error(new RuntimeException("Session Invalid"));
        }
        return uploader.uploadWithSession(uploadable, session, context);
    }
}
