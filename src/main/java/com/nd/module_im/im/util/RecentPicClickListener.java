/*
 * Click listener that closes the given pop-up. Then, if the stored context resolves to an
 * activity, it starts the photo picker without its camera entry, for a result under the bottom
 * menu's photo request code.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on the recent picture opens the photo picker of the chat, so the picture can be sent.
 */
class RecentPicClickListener implements View.OnClickListener {
    final Context context;
    final PopupWindow popup;

    RecentPicClickListener(Context context, PopupWindow popup) {
        this.context = context;
        this.popup = popup;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The pop-up closes first, whether or not an activity is found, so a tap always dismisses
        // it.
        popup.dismiss();
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        // If no activity is behind the context, nothing is started.
        if (activity != null) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, false);
            // Because the picker is started for a result, the picked photos come back to that
            // activity's onActivityResult under REQUEST_PHOTO.
            activity.startActivityForResult(intent, BottomMenuBuilder.REQUEST_PHOTO);
        }
    }
}
