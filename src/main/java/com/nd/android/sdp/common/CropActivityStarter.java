/*
 * Permission callback that, when RxPermissions emits a granted flag, starts
 * ChooseACropImageActivity for a result from the given activity, with aspect, output size and
 * face-detection settings as extras.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rx.functions.Action1;

/**
 * Class:ChooseACropImageActivity 辅助类
 */

final class CropActivityStarter implements Action1 {

    final Activity activity;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    CropActivityStarter(Activity activity, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.activity = activity;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.faceDetection = faceDetection;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Boolean; any other type would throw here.
        startCrop((Boolean) o);
    }

    public void startCrop(Boolean permissionGranted) {
        // When permission is denied nothing is started, so no result ever reaches the caller.
        if (permissionGranted) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            // These keys must match the ones ChooseACropImageActivity reads in onActivityResult;
            // -1 marks a value the caller left unset.
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
