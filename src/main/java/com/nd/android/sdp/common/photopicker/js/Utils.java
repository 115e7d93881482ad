/*
 * Static helpers that turn image files into scaled bitmaps, Base64 strings or new scaled files,
 * and build a small JSON result string. getZoomBitmap chains the local pieces: a bounds-only
 * decode feeds getSquare, which fills in a missing target side, then calculateInSampleSize picks a
 * subsampling factor. getBitmapFromFile then decodes with that factor, retrying on
 * OutOfMemoryError, and bmpScale resizes or changes density according to the mode. decodeFile is a
 * separate center-crop path built on computeInSampleSize and getScaledBitmap, and it recycles the
 * intermediate bitmaps it replaces. getZoomFilePath and bitmap2Base64 hand decoding to ImageHelper
 * instead.
 */
package com.nd.android.sdp.common.photopicker.js;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.ImageHelper;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class Utils {
    private static final String TAG = "Utils";

    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The message is inserted verbatim between quotes, so (false, "busy") gives
     * {"result":false,"message":"busy"}.
     */
    public static String getErrorMessage(boolean result, String message) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"result\":").append(result).append(",\"message\":\"").append(message).append("\"}");
        return sb.toString();
    }

    /**
     * Decodes the file through ImageHelper at the requested size, saves the bitmap under a newly
     * generated path that keeps the source extension, and returns that new path.
     */
    public static String getZoomFilePath(String filePath, int width, int height) throws IOException {
        File file = new File(filePath);
        String imageSuffix = "";
        String fileName = file.getName();
        // The extension is the text after the last dot: "a.b.jpg" gives "jpg", a name with no dot
        // gives "", and a trailing dot also gives "".
        int indexStart = fileName.lastIndexOf(".");
        if(indexStart < 0) {
            imageSuffix = "";
        } else {
            indexStart = indexStart + 1;
            int indexEnd = fileName.length();
            imageSuffix = fileName.substring(indexStart, indexEnd);
        }

        Bitmap bmp = ImageHelper.getInstance().getBitmapFromFile(file, width, height, 101);
        String zoomFileName = MafFileUtil.generateFilePath(imageSuffix).getPath();
        ImageHelper.saveBitmapToFile(bmp, zoomFileName);
        return zoomFileName;
    }

    /**
     * Encodes the bitmap as lossless PNG first. Only when Base64-encoding those bytes runs out of
     * memory is the same bitmap re-encoded as quality-50 JPEG and encoded again.
     */
    public static String bitmap2Base64(String imageFilePath, int width, int height) throws FileNotFoundException {
        File file = new File(imageFilePath);
        Bitmap bmp = ImageHelper.getInstance().getBitmapFromFile(file, width, height, 101);
        String base64 = "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();

        try {
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines with newlines.
            base64 = Base64.encodeToString(bytes, 0);
        } catch (OutOfMemoryError error) {
            // fall back to a smaller JPEG encoding
            out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bytes = out.toByteArray();
            base64 = Base64.encodeToString(bytes, 0);
            Logger.w("Utils", "Out of memory error catched");
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return base64;
    }

    /**
     * The first pass decodes only the bounds into options. getSquare turns the request into a full
     * target size, which replaces width and height for both sampling and scaling. The same options
     * object is then reused for the pixel decode with inJustDecodeBounds off, so that decode picks
     * up inSampleSize.
     */
    public static Bitmap getZoomBitmap(File file, int width, int height, int mode) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream inputStream = new FileInputStream(file);
        BitmapFactory.decodeStream(inputStream, null, options);
        BitmapFactory.Options size = getSquare(options, width, height);
        width = size.outWidth;
        height = size.outHeight;
        options.inSampleSize = calculateInSampleSize(options, width, height);
        Logger.i("Utils", "inSampleSize:" + options.inSampleSize);
        options.inJustDecodeBounds = false;
        return getBitmapFromFile(file, width, height, mode, options);
    }

    /**
     * A side of 0 or less means that side is derived from the aspect ratio. For example, a
     * 4000x3000 source with a (0, 600) request gives width 4000*600/3000 = 800. If both sides are
     * 0 or less, the source size is kept. If both are positive, they are used as given even if the
     * ratio differs.
     */
    private static BitmapFactory.Options getSquare(BitmapFactory.Options options, int reqwidth, int reqheight) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        int outWidth;
        int outHeight;
        if(reqwidth <= 0 && reqheight > 0) {
            outWidth = options.outWidth * reqheight / options.outHeight;
            outHeight = reqheight;
        } else if(reqwidth > 0 && reqheight <= 0) {
            outWidth = reqwidth;
            outHeight = options.outHeight * reqwidth / options.outWidth;
        } else if(reqwidth <= 0 && reqheight <= 0) {
            outWidth = options.outWidth;
            outHeight = options.outHeight;
        } else {
            outWidth = reqwidth;
            outHeight = reqheight;
        }

        size.outHeight = outHeight;
        size.outWidth = outWidth;
        return size;
    }

    /**
     * Returns 1 unless the source is larger than the target in some side. Otherwise it returns the
     * larger rounded ratio: 4000x3000 to 800x600 gives 5, and 1000x3000 to 800x600 gives max(5,
     * round(1.25) = 1) = 5.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if(height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio > widthRatio?heightRatio:widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Decodes with inScaled off so no density scaling happens during the decode, then passes the
     * result to bmpScale. On OutOfMemoryError it requests GC and finalization, raises inSampleSize
     * by one and recurses. If the error happens when the sample size is already 4, it returns
     * null. The options object is changed in place, so the caller sees the final sample size.
     */
    private static Bitmap getBitmapFromFile(File file, int requestW, int requestH, int mode, BitmapFactory.Options options) throws FileNotFoundException {
        Bitmap bm = null;

        try {
            options.inScaled = false;
            bm = bmpScale(BitmapFactory.decodeStream(new FileInputStream(file), null, options), requestW, requestH, mode);
        } catch (OutOfMemoryError e) {
            Logger.e(ImageHelper.class, "OutOfMemoryError");
            // retry with a larger sample size, up to 4
            if(options.inSampleSize != 4) {
                System.gc();
                System.runFinalization();
                ++options.inSampleSize;
                bm = getBitmapFromFile(file, requestW, requestH, mode, options);
            }
        }

        return bm;
    }

    /**
     * Null input passes straight through, and modes other than 100 and 101 leave the bitmap
     * unchanged. Mode 100 acts only when the bitmap is smaller than the request in some side: it
     * divides the density by the larger scale factor, so the bitmap draws bigger while its pixels
     * stay the same.
     */
    private static Bitmap bmpScale(Bitmap bm, int reqWidth, int reqHeight, int mode) {
        Logger.d(ImageHelper.class, "reqwidth:" + reqWidth + ",reqheight:" + reqHeight);
        if(bm != null) {
            Logger.d(ImageHelper.class, "before width:" + bm.getWidth() + ",height:" + bm.getHeight());
            float wScale;
            float hScale;
            int flag;
            if(mode == 100) {
                if(bm.getWidth() < reqWidth || bm.getHeight() < reqHeight) {
                    wScale = (float)reqWidth / (float)bm.getWidth();
                    hScale = (float)reqHeight / (float)bm.getHeight();
                    Logger.d(ImageHelper.class, "before density:" + bm.getDensity());
                    flag = bm.getDensity();
                    // A density of 0 means none is set, so 160, the platform default, is used as
                    // the base.
                    if(flag == 0) {
                        flag = 160;
                    }

                    if(wScale >= hScale) {
                        bm.setDensity((int)((float)flag / wScale));
                    } else {
                        bm.setDensity((int)((float)flag / hScale));
                    }

                    Logger.d(ImageHelper.class, "after density:" + bm.getDensity());
                }
            } else if(mode == 101) {
                // Mode 101 fits the bitmap inside the request while keeping its aspect ratio. A
                // bitmap that already fits gets its density divided by the smaller factor: 100x200
                // requested at 400x400 has scales 4 and 2, so density 160 becomes 80 and the
                // bitmap draws at 200x400. A bitmap larger in some side is resampled into a new
                // bitmap instead.
                wScale = (float)reqWidth / (float)bm.getWidth();
                hScale = (float)reqHeight / (float)bm.getHeight();
                if(bm.getWidth() <= reqWidth && bm.getHeight() <= reqHeight) {
                    Logger.d(ImageHelper.class, "before density:" + bm.getDensity());
                    flag = bm.getDensity();
                    if(flag == 0) {
                        flag = 160;
                    }

                    if(wScale >= hScale) {
                        bm.setDensity((int)((float)flag / hScale));
                    } else {
                        bm.setDensity((int)((float)flag / wScale));
                    }

                    Logger.d(ImageHelper.class, "after density:" + bm.getDensity());
                } else if(wScale <= hScale) {
                    // The width-limited branch: 2000x1000 requested at 800x600 has scales 0.4 and
                    // 0.6, so the result is 800x(800*1000/2000) = 800x400.
                    bm = Bitmap.createScaledBitmap(bm, reqWidth, reqWidth * bm.getHeight() / bm.getWidth(), true);
                } else {
                    // The height-limited branch: 100x2000 requested at 800x600 gives
                    // (600*100/2000)x600 = 30x600.
                    bm = Bitmap.createScaledBitmap(bm, reqHeight * bm.getWidth() / bm.getHeight(), reqHeight, true);
                }
            }

            Logger.d(ImageHelper.class, "after width:" + bm.getWidth() + ",height:" + bm.getHeight());
        }

        return bm;
    }

    /**
     * Returns exactly reqWidth x reqHeight by center-crop. It scales the decoded image so it
     * covers the target in both sides at the same aspect ratio, then trims the overflow equally
     * from both ends of the longer side. keepAspectRatio does not change the geometry; it only
     * chooses RGB_565 without dithering or ARGB_8888 with dithering.
     */
    public static Bitmap decodeFile(String filePath, int reqWidth, int reqHeight, boolean keepAspectRatio) throws FileNotFoundException {
        boolean cleanInputBitmap = true;
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream inputBitmap = new FileInputStream(filePath);
        BitmapFactory.decodeStream(inputBitmap, null, boundsOptions);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inTempStorage = new byte[16384];
        // The non-power-of-two mode takes the smaller rounded ratio, which keeps the decoded image
        // near or above the target so the cover scale below has pixels to work with. For example,
        // 4000x3000 to 200x300 gives ratios 20 and 10, so the sample size is 10 and the decode is
        // 400x300.
        bitmapOptions.inSampleSize = computeInSampleSize(boundsOptions, reqWidth, reqHeight, false);
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inDither = !keepAspectRatio;
        bitmapOptions.inPreferredConfig = keepAspectRatio?Bitmap.Config.RGB_565:Bitmap.Config.ARGB_8888;
        inputBitmap = new FileInputStream(filePath);
        Bitmap inputBitmap1 = BitmapFactory.decodeStream(inputBitmap, null, bitmapOptions);
        // After a real decode, outWidth and outHeight hold the subsampled size, not the size of
        // the file.
        float srcWidth = (float)bitmapOptions.outWidth;
        float srcHeight = (float)bitmapOptions.outHeight;
        float dstWidth = (float)reqWidth;
        float dstHeight = (float)reqHeight;
        Bitmap scaledBitmap;
        // Compares aspect ratios to choose the side that must match the target. With the 400x300
        // decode and a 200x300 target, 1.33 > 0.67, so the second branch scales to 400x300.
        if(srcWidth / srcHeight < dstWidth / dstHeight) {
            scaledBitmap = getScaledBitmap(inputBitmap1, (int)dstWidth, (int)(dstWidth / srcWidth * srcHeight));
        } else if(srcWidth / srcHeight > dstWidth / dstHeight) {
            scaledBitmap = getScaledBitmap(inputBitmap1, (int)(srcWidth * (dstHeight / srcHeight)), (int)dstHeight);
        } else {
            scaledBitmap = getScaledBitmap(inputBitmap1, (int)dstWidth, (int)dstHeight);
            // When it already has the requested size the decoded bitmap itself is returned, so it
            // must not be recycled below.
            cleanInputBitmap = scaledBitmap != inputBitmap1;
        }

        int scaledBitmapWidth = scaledBitmap.getWidth();
        int scaledBitmapHeight = scaledBitmap.getHeight();
        Bitmap cropedBitmap;
        // Only the side that overflows is cropped. Continuing the example, x = (400-200)/2 = 100
        // and a 200x300 slice is taken. The crop then replaces scaledBitmap and the uncropped
        // bitmap is recycled.
        if(scaledBitmapWidth > reqWidth) {
            cropedBitmap = Bitmap.createBitmap(scaledBitmap, (scaledBitmapWidth - reqWidth) / 2, 0, reqWidth, reqHeight);
            scaledBitmap.recycle();
            scaledBitmap = cropedBitmap;
        } else if(scaledBitmapHeight > reqHeight) {
            cropedBitmap = Bitmap.createBitmap(scaledBitmap, 0, (scaledBitmapHeight - reqHeight) / 2, reqWidth, reqHeight);
            scaledBitmap.recycle();
            scaledBitmap = cropedBitmap;
        }

        if(cleanInputBitmap) {
            inputBitmap1.recycle();
        }

        return scaledBitmap;
    }

    /**
     * With powerOfTwo it keeps halving while both halves still meet the request: 4000x3000 to
     * 800x600 goes 2000x1500, then 1000x750, then stops because 500 < 800, giving 4. Otherwise it
     * returns the smaller rounded ratio.
     */
    public static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean powerOfTwo) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if(powerOfTwo) {
            while(width / 2 >= reqWidth && height / 2 >= reqHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
        } else {
            int heightRatio = Math.round((float)height / (float)reqHeight);
            int widthRatio = Math.round((float)width / (float)reqWidth);
            inSampleSize = heightRatio >= widthRatio?widthRatio:heightRatio;
        }

        return inSampleSize;
    }

    /**
     * A BitmapDrawable hands back the bitmap it holds. Any other drawable is drawn at its
     * intrinsic size onto a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Object bitmap;
        if(drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas((Bitmap)bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return (Bitmap)bitmap;
    }

    /**
     * The x and y factors are independent, so the output is stretched when the requested ratio
     * differs from the source; filtering is off. Bitmap.createBitmap may return the source object
     * itself, which decodeFile checks before recycling.
     */
    public static Bitmap getScaledBitmap(Bitmap originalBitmap, int scaledWidth, int scaledHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        float scaleWidth = (float)scaledWidth / (float)width;
        float scaleHeight = (float)scaledHeight / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, false);
    }
}
