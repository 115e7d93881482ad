/*
 * Base for tiles whose file must be uploaded: it fills the path, folder, name and size from a
 * File, accepts only views with upload callbacks, and builds the upload Observable. That
 * Observable first checks the file and computes its MD5 on an io thread and emits a pre-item with
 * progress -1. It then concatenates FileTransmitter's upload of this tile, and sends start,
 * progress, error and completion to the view on the main thread. Each subclass answers
 * isNeedUpload.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewUploadProgress;
import com.nd.sdp.im.editwidget.utils.FileMd5Helper;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 About: Transmit Tile 业务类
 Description:该类为需要上传到磁盘或者其他需要网络传输的业务类的基基类, 需要继承此类的业务，必须实现方法isNeedUpload()
 */

public abstract class BaseTransmittableTile extends BaseDownloadableTile implements Uploadable {

    public static final String TAG = "BaseTransmittableTile";

    /**
     * In this class only initWithFile assigns it, so the String constructors leave it empty here.
     */
    protected String mFilePath = "";

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String filePath) {
        super(context, platter, filePath);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String filePath, @NonNull ITileRemovedListener listener) {
        super(context, platter, filePath, listener);
    }

    /**
     * The parent is built without a path, and the fields are then taken from the File itself.
     */
    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter);
        initWithFile(file);
    }

    public BaseTransmittableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file, @NonNull ITileRemovedListener listener) {
        super(context, platter, listener);
        initWithFile(file);
    }

    protected void initWithFile(@NonNull File file)
    {
        // Existence is checked before any field is filled.
        ParamUtils.checkFileExist(file, "can not work with not exist file");

        mFilePath = file.getAbsolutePath();
        // The folder, name and size fields are inherited; the size is the byte length at
        // construction and is not read again later.
        mFolderName = file.getParentFile().getAbsolutePath();
        mFileName = file.getName();
        mFileSize = file.length();
    }


    @Override
    public void setView(ITileView view) {
        // Views without ITileViewUploadProgress are refused here, because the on-upload helpers
        // below cast getView() to that type.
        if (!(view instanceof ITileViewUploadProgress)) {
            throw new IllegalArgumentException("TransmittbleTile Work with ITileViewUploadProgress");
        }
        super.setView(view);
    }

    @Override
    public void setDentryID(String dentryID){
        mDentryID = dentryID;
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context)
    {
        // This pre-step runs when subscribed. If the file at getPath() is missing, it ends with an
        // error, so concat never subscribes to FileTransmitter's upload.
        return Observable.create(new Observable.OnSubscribe<UploadProgress>() {

            @Override
            public void call(Subscriber<? super UploadProgress> subscriber) {
                File fileToUpload = new File(getPath());
                if(!fileToUpload.exists()){
                    subscriber.onError(new RuntimeException("File not exist"));
                    return;
                }
                // The pre-item carries this tile and progress -1, so the view first gets
                // onUploadProgress(-1) before the real progress values.
                UploadProgress preProgress = new UploadProgress();
                preProgress.setData(BaseTransmittableTile.this);
                preProgress.setProgress(-1);

                //计算md5
                if(TextUtils.isEmpty(getMD5())){
                    try {
                        String md5 = FileMd5Helper.computeMd5(fileToUpload);
                        mMd5 = md5;
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }
                subscriber.onNext(preProgress);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The subscribeOn(main thread) placed after this doOnSubscribe makes onUploadStart
                // run on the main thread. The earlier subscribeOn(io) keeps the existence check
                // and MD5 work off the UI thread.
                onUploadStart();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .concatWith(FileTransmitter.INSTANCE.upload(this, context))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<UploadProgress>() {
            @Override
            public void call(UploadProgress downloadProgress) {
                // This receives the -1 pre-item and every FileTransmitter item, on the main thread
                // because of the observeOn just before it.
                onUploadProgress(downloadProgress);
            }
        })
        .doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error from the pre-step or from the upload reaches the view through this
                // callback and then ends the stream.
                onUploadError(throwable);
            }
        })
        .doOnCompleted(new Action0() {
            @Override
            public void call() {
                onUploadCompleted();
            }
        });
    }

    protected void onUploadStart() {
        // Each callback does nothing while no view is attached; the cast holds because setView
        // accepted only ITileViewUploadProgress views.
        if(getView() != null) {
            ((ITileViewUploadProgress) getView()).onUploadStart();
        }
    }

    protected void onUploadProgress(UploadProgress uploadProgress) {
        if (getView() != null)
        {
            if(uploadProgress != null)
            {
                ((ITileViewUploadProgress) getView()).onUploadProgress(uploadProgress.getProgress());
            }
        }
    }

    protected void onUploadCompleted() {
        if (getView() != null)
        {
            ((ITileViewUploadProgress) getView()).onUploadCompleted();
        }
    }

    protected void onUploadError(Throwable t) {
        if (getView() != null) {
            // The error is logged only when a view is attached; with no view it is passed on
            // silently.
            Log.e("platter", "onUploadError:" + t.getMessage());
            ((ITileViewUploadProgress) getView()).onUploadError(t);
        }
    }

    /**
     * Each concrete tile states whether its file has to be uploaded.
     */
    public abstract boolean isNeedUpload();

}
