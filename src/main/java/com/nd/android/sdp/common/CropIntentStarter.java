/*
 * Permission callback that, when granted, starts ChooseACropImageActivity with a caller-built crop
 * Intent as its only extra, so aspect and size settings come from that Intent.
 */
package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import rx.functions.Action1;

/**
 * Class:ChooseACropImageActivity 辅助类
 */

final class CropIntentStarter implements Action1 {

    final Activity activity;
    final Intent cropIntent;
    final int requestCode;

    CropIntentStarter(Activity activity, Intent cropIntent, int requestCode) {
        this.activity = activity;
        this.cropIntent = cropIntent;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to Boolean; a false value launches nothing.
        startCrop((Boolean) o);
    }

    public void startCrop(Boolean permissionGranted) {
        if (permissionGranted) {
            Intent intent = new Intent(activity, ChooseACropImageActivity.class);
            Bundle bundle = new Bundle();
            // This is stored under CROP_IMAGE_INTENT, which makes ChooseACropImageActivity skip
            // its own crop settings.
            bundle.putParcelable(ChooseACropImageActivity.CROP_IMAGE_INTENT, cropIntent);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        }
    }

}
