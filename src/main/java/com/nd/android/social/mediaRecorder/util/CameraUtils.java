/*
 * Preview helpers for the recorder camera: chooseOptimalSize ranks sizes by closeness in aspect
 * ratio, with area as tie-break, and setCameraDisplayOrientation combines the display rotation
 * with the sensor orientation so the preview appears upright.
 */
package com.nd.android.social.mediaRecorder.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Camera helpers of the video recorder.
 */
public class CameraUtils {

    public CameraUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The size closest to width x height in aspect ratio, then in area; null for no sizes. Sizes
     * are given in the camera's landscape orientation.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Putting the long side over the short side makes a portrait request such as 1080 x 1920
        // compare with landscape sizes as 1920 x 1080; if h is 0, the target ratio is 0.
        int w = Math.max(width, height);
        int h = Math.min(width, height);
        double target = h == 0 ? 0 : (double) w / h;
        Camera.Size best = null;
        double bestRatio = Double.MAX_VALUE;
        long bestArea = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = Math.abs((double) size.width / size.height - target);
            long area = Math.abs((long) size.width * size.height - (long) w * h);
            // Ratios within 0.01 count as equal and the smaller area gap wins: for a 1920 x 1080
            // target, 1280x720 (gap 1152000) is replaced by 1920x1080 (gap 0), while 640x480
            // misses the ratio by 0.44.
            if (ratio < bestRatio - 0.01 || (Math.abs(ratio - bestRatio) <= 0.01 && area < bestArea)) {
                best = size;
                bestRatio = ratio;
                bestArea = area;
            }
        }
        return best;
    }

    /** Turns the preview so it is upright for the activity's current rotation. */
    public static void setCameraDisplayOrientation(Activity activity, Camera.CameraInfo info, Camera camera) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // Front cameras are mirrored, so the sum is inverted: orientation 270 at rotation 0
            // gives 270, then 90.
            result = (360 - result) % 360;
        } else {
            // Back camera, e.g. orientation 90 at ROTATION_90: (90 - 90 + 360) % 360 = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
