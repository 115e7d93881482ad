package com.nd.hy.android.hermes.assist.view.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The drawable of an image span in rich question text; it keeps the bitmap it was made from, so
 * a viewer can show the picture at its original size.
 */
public class ImageSpanDrawable extends BitmapDrawable {

    private final Bitmap sourceBitmap;

    public ImageSpanDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        this.sourceBitmap = bitmap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }
}
