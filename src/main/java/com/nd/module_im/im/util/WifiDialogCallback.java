/*
 * Handles the two buttons of the mobile-data dialog that PhotoDownloader.showWifiDialog builds,
 * passing the user's choice to the photo viewer's confirm callback.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;

/**
 * 下载wifi提醒回调，onPositive时打开wifi设置，onNegative时继续下载并关闭wifi提醒开关
 * 
 */
class WifiDialogCallback extends MaterialDialog.ButtonCallback {
    WifiDialogCallback(PhotoDownloader downloader, PhotoViewConfirmDownloadCallback callback, Context context) {
        this.downloader = downloader;
        this.callback = callback;
        this.context = context;
    }

    final Context context;
    final PhotoViewConfirmDownloadCallback callback;
    final PhotoDownloader downloader;

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The viewer's pending confirmation is dismissed before settings open, so no download
        // starts; a failure to open settings is only printed.
        callback.dismiss();
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        callback.confirm();
        // The flag is static, so clearing it turns the warning off for every PhotoDownloader
        // instance.
        PhotoDownloader.showWifiWarning = false;
    }
}
