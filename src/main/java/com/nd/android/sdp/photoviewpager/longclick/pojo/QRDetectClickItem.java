/*
 * Offers the QR-reading entry of the picture long-press menu only when the shown bitmap decodes as
 * a QR code, using ZXing for the decoding. isAvailable decodes on the computation scheduler just
 * to answer yes or no. onClick decodes the bitmap again and opens an http or https link with
 * ACTION_VIEW, and otherwise shows the text in a dialog.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.android.sdp.photoviewpager.longclick.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 识别图中二维码: offered when the picture shown holds a QR code; a link opens in the browser,
 * other text is shown.
 */
public class QRDetectClickItem implements ILongClickItem {

    public QRDetectClickItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Text of the QR code in bitmap, or null. */
    static String decode(Bitmap bitmap) {
        // A null bitmap gives null, so the item is not offered and a click does nothing.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row stride equal to width; a 1000 by 1000 bitmap needs a million
        // ints, about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // Runtime exceptions other than the three caught below propagate; inside isAvailable
            // they become an error, which the long-click listener turns into false.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))));
            return result.getText();
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // no readable QR code in the picture: nothing to offer
            return null;
        }
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable final Bitmap bmCurrent) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only whether decoding succeeds matters here; the text is not kept, so onClick
                // has to decode again.
                return decode(bmCurrent) != null;
            }
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_qr_detect);
    }

    @Override
    public void onClick(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bmCurrent) {
        // Decodes on the calling thread, which for a dialog tap is the main thread.
        String text = decode(bmCurrent);
        if (text == null) {
            return;
        }
        // Only these two schemes are handed to ACTION_VIEW; any other text goes straight to the
        // dialog.
        if (text.startsWith("http://") || text.startsWith("https://")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                return;
            } catch (Exception ignored) {
                // no app opens the link: its text is shown below instead
            }
        }
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
