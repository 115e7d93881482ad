/*
 * Reacts to a permission result. When it is granted, it opens the photo picker from the unwrapped
 * activity, allowing up to 9 items, original-size selection and a camera entry. When it is denied,
 * it shows the no-permission toast.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Action to start the photo picker when permission is granted.
 *
 */
final class PhotoPickerAction implements Action1 {
    final Activity activity;

    PhotoPickerAction(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object result) {
        pickPhotos((Boolean) result);
    }

    public void pickPhotos(Boolean result) {
        if (result) {
            Activity proxyActivity = StyleUtils.contextThemeWrapperToActivity(activity);
            PickerConfig.Builder config = new PickerConfig.Builder()
                    .setMaxCount(9)
                    .setNeedOriginal(true)
                    .setShowCamera(true);
            // Video selection is enabled only from API 18 (JELLY_BEAN_MR2) upward; older devices
            // can pick photos only.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                config.setVideo(false);
            } else {
                config.setVideo(true);
            }
            // The picker result comes back to proxyActivity under request code 19, so that
            // activity's result handling must match this code.
            PhotoPickerActivity.startWithConfig(proxyActivity, 19, config.build());
        } else {
            Toast.makeText(activity, R.string.im_chat_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
