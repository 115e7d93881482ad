/*
 * Permission callback that, when granted, starts ChooseACropImageActivity from a support Fragment,
 * passing aspect, output size and face-detection settings as extras, so the result comes back to
 * that fragment.
 */
package com.nd.android.sdp.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import rx.functions.Action1;

/**
 * Class:ChooseACropImageActivity 辅助类
 */

final class CropFragmentStarter implements Action1 {

    final Fragment fragment;
    final int aspectX;
    final int aspectY;
    final int outputX;
    final int outputY;
    final boolean faceDetection;
    final int requestCode;

    CropFragmentStarter(Fragment fragment, int aspectX, int aspectY, int outputX, int outputY, boolean faceDetection, int requestCode) {
        this.fragment = fragment;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
        this.faceDetection = faceDetection;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Boolean; a false value launches nothing.
        startCrop((Boolean) o);
    }

    public void startCrop(Boolean permissionGranted) {
        if (permissionGranted) {
            // The fragment's activity serves as the Intent context, so the fragment must still be
            // attached when permission is granted.
            Intent intent = new Intent(fragment.getActivity(), ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            // These key names must match the ones ChooseACropImageActivity reads after the picker
            // returns.
            bundle.putInt("aspectX", aspectX);
            bundle.putInt("aspectY", aspectY);
            bundle.putInt("outputX", outputX);
            bundle.putInt("outputY", outputY);
            bundle.putBoolean(ChooseACropImageActivity.FACEDETECTION, faceDetection);
            intent.putExtras(bundle);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

}
