package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import rx.functions.Action1;

/**
 * Opens the picker with a config once the storage permission is granted, for a result of the
 * fragment when one is given (FragConfigPickerStarter), else of the context's Activity.
 */
class CtxConfigPickerStarter implements Action1<Boolean> {
    final Context context;
    final Fragment fragment;
    final PickerConfig config;
    final int reqCode;

    CtxConfigPickerStarter(Context context, PickerConfig config, int reqCode) {
        this(context, null, config, reqCode);
    }

    CtxConfigPickerStarter(Context context, Fragment fragment, PickerConfig config, int reqCode) {
        this.context = context;
        this.fragment = fragment;
        this.config = config;
        this.reqCode = reqCode;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config);
            startForResult(context, fragment, intent, reqCode);
        }
    }

    /** Starts for the fragment's result, else the Activity's; a plain context starts a new task. */
    static void startForResult(Context context, Fragment fragment, Intent intent, int reqCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, reqCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
