package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rx.functions.Action1;

/**
 * Opens the picker with a config once the storage permission is granted.
 */
final class CtxConfigPickerStarter implements Action1<Boolean> {
    final Context context;
    final PickerConfig config;
    final int reqCode;

    CtxConfigPickerStarter(Context context, PickerConfig config, int reqCode) {
        this.context = context;
        this.config = config;
        this.reqCode = reqCode;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } else {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
