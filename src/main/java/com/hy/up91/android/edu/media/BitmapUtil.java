/*
 * Reads the EXIF orientation of a picture file and redraws a bitmap rotated by a given angle;
 * getRotationDegree yields angles in the form rotateBitmap takes.
 */
package com.hy.up91.android.edu.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Turns camera pictures upright.
 */
public class BitmapUtil {

    public BitmapUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The rotation the picture's EXIF data asks for, in degrees (0 when none).
     */
    public static int getRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to an angle; mirrored orientations, the normal
            // value and a missing tag (read as normal) all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A rotation of 90 or 270 swaps the sides, e.g. 4000x3000 becomes 3000x4000; the filter
        // flag smooths the resampled pixels.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled only when a different bitmap came back, so after this call the
        // caller must use only the returned bitmap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
