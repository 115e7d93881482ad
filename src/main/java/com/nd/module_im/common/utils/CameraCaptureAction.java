/*
 * Reacts to a camera permission result. When it is granted, it launches the system image-capture
 * activity, which writes to outputUri and reports back to the activity under requestCode. When it
 * is denied, or the launch fails, it shows the no-camera-permission toast.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Action to start taking photo.
 *
 */
final class CameraCaptureAction implements Action1 {
    final Activity activity;
    final Uri outputUri;
    final int requestCode;

    CameraCaptureAction(Activity activity, Uri outputUri, int requestCode) {
        this.activity = activity;
        this.outputUri = outputUri;
        this.requestCode = requestCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object result) {
        capturePhoto((Boolean) result);
    }

    /**
     * result is unboxed, so a null Boolean throws NullPointerException; true starts capture and
     * false only shows the toast.
     */
    public void capturePhoto(Boolean result) {
        if (result) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                // The catch covers failures to start the intent, such as no activity handling
                // ACTION_IMAGE_CAPTURE, and reports them with the same toast as a denied
                // permission.
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
