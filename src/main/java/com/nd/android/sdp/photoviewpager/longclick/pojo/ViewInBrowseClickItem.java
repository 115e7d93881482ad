/*
 * Long-press action that opens the image's URL in whatever app handles ACTION_VIEW for it. The
 * action is offered only for remote URLs.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

/**
 * 在浏览器查看图片
 */
public class ViewInBrowseClickItem implements ILongClickItem {
    public ViewInBrowseClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_view_picture_in_browse);
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        return Observable.just(url.startsWith("http") || url.startsWith("https"));
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        // If no app can handle the URL, startActivity throws, and the failure is shown as a toast
        // instead of crashing the app.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(context, R.string.photo_viewpager_exception_toast_no_browse, Toast.LENGTH_SHORT).show();
        }

    }
}
