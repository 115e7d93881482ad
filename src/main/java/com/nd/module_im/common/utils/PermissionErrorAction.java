/*
 * Error handler that shows the chat no-permission toast for any throwable, ignoring its contents.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Action to show permission error.
 *
 */
final class PermissionErrorAction implements Action1 {
    final Activity activity;

    PermissionErrorAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void call(Object throwable) {
        showPermissionError((Throwable)throwable);
    }

    /**
     * Unlike CameraErrorAction, it neither prints the stack trace nor reads the throwable, so a
     * null argument is also accepted.
     */
    public void showPermissionError(Throwable throwable) {
        Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
    }
};
