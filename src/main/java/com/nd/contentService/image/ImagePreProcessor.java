/*
 * Image-loader processor that turns a decoded bitmap into a square ARGB_8888 bitmap whose side is
 * min(width, height), painting only a centred disc from the source through a clamped bitmap
 * shader.
 */
package com.nd.contentService.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Pre-processor of the avatar image options: crops the decoded bitmap to the largest centred
 * circle, transparent outside, before it is cached in memory and shown.
 */
public class ImagePreProcessor implements BitmapProcessor {

    public ImagePreProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A zero-size bitmap cannot be created, so an empty source is returned as it is.
        if (size <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so that its centre lands on the output's centre. For a 200x100 source,
        // size is 100 and the offset is (-50, 0), so source columns 50 to 149 fill the square.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only the disc is drawn, so the corners keep the transparent pixels the new ARGB_8888
        // bitmap starts with.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
