/*
 * Sends a tap on the title bar's navigation button to the activity's onBackPressed, so the button
 * acts exactly like the system back key.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题栏返回按钮事件
 */
class NavigationClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    NavigationClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
