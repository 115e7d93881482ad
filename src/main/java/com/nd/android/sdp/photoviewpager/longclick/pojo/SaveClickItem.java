/*
 * Long-press action that copies a cached image file into the public Pictures directory, asks the
 * media scanner to index the copy and reports the outcome in a toast. The action is offered only
 * while the source file exists.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.Observable;

/**
 * 保存图片到本地
 */
public class SaveClickItem implements ILongClickItem {
    public SaveClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_save);
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        return Observable.just(file.exists());
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        // The file can vanish between the availability check and the click, so its existence is
        // checked again here.
        if (!file.exists()) {
            Toast.makeText(context, R.string.photo_viewpager_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String suffix = Utils.getFileSuffix(file);//图片后缀名

        //去掉.后缀，使用图片的真实后缀
        String fileName;
        // Only the part after the last dot is dropped, so "a.b.tmp" becomes "a.b" before the
        // suffix from Utils.getFileSuffix is appended. A name with no dot is kept whole.
        int index = file.getName().lastIndexOf(".");
        if (index != -1){
            fileName = file.getName().substring(0, index);//图片的原始名字
        }else{
            fileName = file.getName();
        }

        File dest = new File(destDir, fileName + suffix);
        Utils.copyfile(file, dest, true);

        // Scanning the new file makes it show up in gallery apps without waiting for a full media
        // scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(dest));
        context.sendBroadcast(intent);

        Toast.makeText(context, R.string.photo_viewpager_save_completed, Toast.LENGTH_LONG).show();
    }
}
