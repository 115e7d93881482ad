/*
 * Adds an optional preview file (mThumbFile) to a tile whose original file is already handled by
 * the upload and download base class, and builds Observables that move the preview and report each
 * step to the view. setView only accepts views that implement IThumbViewTransmitProgress, and both
 * Observables cast mView to that type, so a view must be set before anyone subscribes. Each chain
 * first sends a start notice on its own, then concatenates the real transfer, whose items, errors
 * and completion go to the thumb callbacks. mThumbFile stays null unless a subclass assigns it.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IThumbViewTransmitProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 About: Thumb Tile 业务类
 Description:该类为图片等需要显示缩略图的业务类的基类
 */

public abstract class BaseThumbTile extends BaseTransmittableTile {

    //预览图
    protected ThumbFile mThumbFile = null;

    /**
     * TileWidget的构造函数，业务类通过继承改类，实现TileWidget的功能
     * @param originFilePath 原图地址
     */
    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String originFilePath) {
        // The String constructors pass the path straight to the parent class; no file attributes
        // are read in this class.
        super(context, platter, originFilePath);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String originFilePath, @NonNull ITileRemovedListener listener) {
        super(context, platter, originFilePath, listener);
    }

    /**
     * The File constructors end in BaseTransmittableTile.initWithFile, which checks that the file
     * exists and then fills path, folder, name and size from it.
     */
    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File originFile) {
        super(context, platter, originFile);
    }

    public BaseThumbTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File originFile, @NonNull ITileRemovedListener listener) {
        super(context, platter, originFile, listener);
    }


    @Override
    public void setView(ITileView view) {
        // This check runs before the parent's, which also requires ITileViewUploadProgress, so an
        // accepted view must implement both interfaces.
        if (!(view instanceof IThumbViewTransmitProgress)) {
            throw new IllegalArgumentException("ThumbTile Must Work with IThumbViewTransmitProgress");
        }

        super.setView(view);
    }

    public ThumbFile getThumbFile() {
        return mThumbFile;
    }

    //获取预览图Observable
    public Observable<DownloadProgress> getPreviewDownloadObservable() {

        // This source only tells the view that the download is starting, then completes without
        // items; concatWith subscribes to the real download only after that, so the start notice
        // always comes before any progress.
        return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
            @Override
            public void call(Subscriber<? super DownloadProgress> subscriber) {
                ((IThumbViewTransmitProgress) mView).onThumbDownloadStart();
                subscriber.onCompleted();
            }
        })
            .concatWith(mThumbFile.getDownloadObservable(getContext())
                    .doOnNext(new Action1<DownloadProgress>() {
                        @Override
                        public void call(DownloadProgress downloadProgress) {
                            // Null items still pass downstream but are not reported to the view.
                            if(downloadProgress != null) {
                                ((IThumbViewTransmitProgress) mView).onThumbDownloadProgress(downloadProgress.getProgress());
                            }
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        // The view is told of the error, and the error then continues to the
                        // subscriber, which ends the stream.
                        @Override
                        public void call(Throwable throwable) {
                            ((IThumbViewTransmitProgress) mView).onThumbDownloadError(throwable);
                        }
                    })
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            ((IThumbViewTransmitProgress) mView).onThumbDownloadCompleted();
                        }
                    }));
    }

    public Observable<UploadProgress> getPreviewUploadObservable() {
        // With no preview file, the caller gets one null item and then completion instead of an
        // upload.
        if(mThumbFile == null)
        {
            return Observable.just(null);
        }
        // The start notice is subscribed on the main thread; the upload is subscribed on io and
        // observed on the main thread, so every thumb callback runs on the UI thread.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                ((IThumbViewTransmitProgress) mView).onThumbUploadStart();
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
        .concatWith(FileTransmitter.INSTANCE.upload(mThumbFile, getContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<UploadProgress>() {
                    @Override
                    public void call(UploadProgress downloadProgress) {
                        // The parameter holds upload progress despite its name; null items are
                        // skipped.
                        if(downloadProgress != null) {
                            ((IThumbViewTransmitProgress) mView).onThumbUploadProgress(downloadProgress.getProgress());
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ((IThumbViewTransmitProgress) mView).onThumbUploadError(throwable);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        ((IThumbViewTransmitProgress) mView).onThumbUploadCompleted();
                    }
                }));
    }
}
