/*
 * Serves as the flatMap step that turns an upload session into a deferred upload. Each call wraps
 * a new UploadOnSubscribe in Observable.create, so the upload starts on subscription, once per
 * subscriber. UploadOnSubscribe and UploadCallback reach the uploader, uploadable and context
 * through this object.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func1;

class UploadStarter implements Func1<CSSession, Observable<UploadProgress>> {

    final FileUploader uploader;
    final Uploadable uploadable;
    final Context context;

    UploadStarter(FileUploader upload, Uploadable uploadable, Context context) {
        this.uploader = upload;
        this.uploadable = uploadable;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<UploadProgress> call(CSSession session) {
        return startUpload(session);
    }

    public Observable<UploadProgress> startUpload(CSSession session) {
        return Observable.create(new UploadOnSubscribe(this, session));
    }
}
