/*
 * A bitmap processor for the image loader. It returns a new square ARGB bitmap whose side is the
 * shorter edge of the input, with the input painted only inside the inscribed circle and the
 * corners left transparent.
 */
package com.nd.module_im.im.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Crops a loaded avatar to a circle (the centre square of the bitmap).
 */
public class CircleProcessor implements BitmapProcessor {

    public CircleProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // A null input passes through as null instead of failing.
        if (bitmap == null) {
            return null;
        }
        // For example, a 200x120 bitmap gives a 120x120 output.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (bitmap.getWidth() != bitmap.getHeight()) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the source so its centre lines up with the output. For 200x120 the shift is
            // -40 horizontally and 0 vertically, so columns 40 to 160 show.
            matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Draws a circle of radius size/2 centred in the output; pixels outside it stay
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
