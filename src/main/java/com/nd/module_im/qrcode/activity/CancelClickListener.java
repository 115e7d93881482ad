/*
 * Handles taps on the cancel-login control by calling the owning LoginConfirmActivity's back
 * handling, so cancelling behaves just like pressing back.
 */
package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 取消登录按钮事件
 */
class CancelClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    CancelClickListener(LoginConfirmActivity activity) {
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
