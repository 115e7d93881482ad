/*
 * Long-press action that hands an image file to the system share chooser. On click, a step on the
 * io scheduler makes sure the shared file has an extension, copying it if needed. A step on the
 * main thread then wraps the file in a FileProvider content Uri and starts an ACTION_SEND chooser.
 * The action is offered only while the file exists.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Action1;

/**
 * 调用系统分享组件
 */
public class SystemShareClickItem implements ILongClickItem {
    public SystemShareClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_share);
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        return Observable.just(file.exists());
    }

    @Override
    public void onClick(@NonNull final Context context, @NonNull final String url, @NonNull final File file, @Nullable Bitmap bmCurrent) {
        // subscribeOn puts the copy on the io scheduler, and observeOn moves the share step to the
        // main thread, where startActivity is called.
        Observable.create(new Observable.OnSubscribe<File>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super File> subscriber) {
                File shareFile = file;
                String fileName = file.getName();
                String filePath = file.getAbsolutePath();
                // Only a name without any dot gets a copy. For example, "abc" is copied beside
                // itself as "abc" plus the suffix from Utils.getFileSuffix, while "abc.jpg" is
                // shared as it is.
                if(!fileName.contains(".")){
                    String suffix = Utils.getFileSuffix(file);
                    shareFile = new File(filePath + suffix);
                    Utils.copyfile(file, shareFile, false);
                }
                subscriber.onNext(shareFile);
                subscriber.onCompleted();
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<File>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(File file) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // A file:// Uri may not leave the app (targetSdk 24+); the app's FileProvider
                // grants the receiving app read access instead.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                // Without this flag, the app chosen in the chooser could not read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.photo_viewpager_share)));
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Errors from the copy step end here and are only logged, so the user gets no
                // feedback.
                throwable.printStackTrace();
            }
        });
    }
}
