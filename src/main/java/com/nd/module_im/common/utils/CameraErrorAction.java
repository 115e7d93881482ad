/*
 * Error handler for the camera flow: it prints the throwable's stack trace and shows the same
 * no-camera-permission toast that CameraCaptureAction uses, whatever the error is.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Action to show camera error.
 *
 */
final class CameraErrorAction implements Action1 {
    final Activity activity;

    CameraErrorAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object throwable) {
        showCameraError((Throwable) throwable);
    }

    /**
     * throwable must be non-null, because its stack trace is printed before the toast.
     */
    public void showCameraError(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(activity, R.string.picker_no_camera_permission, Toast.LENGTH_SHORT).show();
    }
}
