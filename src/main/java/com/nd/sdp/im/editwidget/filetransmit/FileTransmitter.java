/*
 * Gives a single shared entry point for transfers. The enum constant creates one FileUploader and
 * one FileDownloader and passes upload and download calls straight to them, returning their
 * progress observables.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.content.Context;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public enum FileTransmitter {
    INSTANCE;

    private FileUploader uploader;
    private FileDownloader downloader;

    FileTransmitter(){
        uploader = new FileUploader();
        downloader = new FileDownloader();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * For invalid input, upload throws IllegalArgumentException here rather than returning an
     * error observable as download does.
     */
    public Observable<UploadProgress> upload(Uploadable uploadable, Context context){
        return  uploader.upload(uploadable, context);
    }

    public Observable<DownloadProgress> download(Downloadable downloadable, Context context){
        return  downloader.download(downloadable, context);
    }
}
