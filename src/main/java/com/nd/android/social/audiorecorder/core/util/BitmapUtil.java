package com.nd.android.social.audiorecorder.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap scaling and rotation.
 */
public class BitmapUtil {

	/** A copy of bitmap scaled to width x height. */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** A copy of bitmap rotated by degrees around its centre. */
	public static Bitmap rotate(Bitmap bitmap, float degrees) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
