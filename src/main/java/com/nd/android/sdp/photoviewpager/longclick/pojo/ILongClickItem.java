package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

import rx.Observable;

/**
 * 长按点击后弹出的Item项
 */
public interface ILongClickItem {
    /**
     * 是否可用
     * @param context
     * @param url
     * @param file
     * @param bmCurrent
     * @return
     */
    Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent);

    /**
     * Item文字
     * @param context
     * @return
     */
    String getLable(Context context);

    /**
     * 点击item后的操作
     * @param context
     * @param url
     * @param file
     * @param bmCurrent
     */
    void onClick(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent);

}
