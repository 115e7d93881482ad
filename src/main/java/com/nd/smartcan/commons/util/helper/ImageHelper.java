/*
 * Decodes image files into bitmaps scaled toward a requested size, and writes bitmaps to files.
 * Decoding reads the file twice. The first pass reads only the dimensions, to choose a
 * power-of-two subsample that keeps both sides at or above the request. The second pass reads the
 * pixels, which the mode may then rescale.
 */
package com.nd.smartcan.commons.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading and saving: mode 101 fits the picture within the requested size (keeping its
 * proportions), mode 100 fills it exactly, other modes keep the decoded size.
 */
public final class ImageHelper {

    public static final int MODE_FILL = 100;
    public static final int MODE_FIT = 101;

    private static final ImageHelper INSTANCE = new ImageHelper();

    private ImageHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A width or height of 0 or less skips both subsampling and rescaling. The result is null when
     * the file is not a decodable image, and a missing file throws FileNotFoundException.
     */
    public Bitmap getBitmapFromFile(File file, int width, int height, int mode) throws FileNotFoundException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(file);
        BitmapFactory.decodeStream(in, null, bounds);
        close(in);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sample = 1;
        if (width > 0 && height > 0) {
            // Doubles the sample while one more halving still leaves both sides at least the
            // target. For example, a 4000×3000 file for 500×500 goes 1, 2, 4 and stops there,
            // because 3000/8 = 375 < 500, so it decodes at about 1000×750.
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inSampleSize = sample;
        in = new FileInputStream(file);
        Bitmap bm = BitmapFactory.decodeStream(in, null, opts);
        close(in);
        if (bm == null || width <= 0 || height <= 0) {
            return bm;
        }
        if (mode == MODE_FILL) {
            // Stretches to exactly width×height, ignoring proportions.
            return Bitmap.createScaledBitmap(bm, width, height, true);
        }
        if (mode == MODE_FIT && (bm.getWidth() > width || bm.getHeight() > height)) {
            // The smaller ratio keeps both sides within bounds: continuing the example, 1000×750
            // into 500×500 gives scale 0.5 and 500×375. A picture already within bounds is
            // returned unscaled and never enlarged.
            float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
            return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
                    Math.max(1, Math.round(bm.getHeight() * scale)), true);
        }
        return bm;
    }

    /** Saves as JPEG (PNG when the name ends with .png). */
    public static boolean saveBitmapToFile(Bitmap bmp, String fileName) {
        if (bmp == null || fileName == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            // Only a name ending in .png, in any case, gives PNG; any other name gets JPEG at
            // quality 90, which PNG ignores.
            Bitmap.CompressFormat f = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
                    : Bitmap.CompressFormat.JPEG;
            // compress answers false when it cannot write; a file that cannot be opened ends in
            // the catch and also yields false.
            return bmp.compress(f, 90, out);
        } catch (IOException e) {
            Logger.w(ImageHelper.class, "save " + fileName + ": " + e.getMessage());
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Accepts null, so a finally block can call it even when opening the stream failed.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to undo: the stream was read or written before
            }
        }
    }
}
