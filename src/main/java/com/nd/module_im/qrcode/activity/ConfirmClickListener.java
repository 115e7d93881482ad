/*
 * Handles taps on the confirm-login button by passing the activity's loginToken to its presenter's
 * confirmLogin. The activity's initData sets that token before any listener is attached.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 确认登录按钮事件
 */
class ConfirmClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    ConfirmClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.presenter.confirmLogin(activity.loginToken);
    }
}
