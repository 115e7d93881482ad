/*
 * Cancel listener for the Wi-Fi warning dialog that forwards the cancel to the photo viewer's
 * confirm-download callback.
 */
package com.nd.module_im.im.util;

import android.content.DialogInterface;

import com.nd.android.sdp.common.photoviewpager.downloader.PhotoViewConfirmDownloadCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Cancelling the Wi-Fi warning (back key, outside touch) dismisses the download confirmation; no
 * download starts.
 */
class WifiDialogCancelListener implements DialogInterface.OnCancelListener {
    final PhotoDownloader downloader;
    final PhotoViewConfirmDownloadCallback callback;

    WifiDialogCancelListener(PhotoDownloader downloader, PhotoViewConfirmDownloadCallback callback) {
        this.downloader = downloader;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the callback is told. The downloader held here is not touched, and the static Wi-Fi
        // warning flag stays as it was.
        callback.dismiss();
    }
}
