package com.nd.module_im.qrcode.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 重新扫描按钮事件: leaves this screen so the scanner underneath can scan again.
 */
class RescanClickListener implements View.OnClickListener {
    final LoginConfirmActivity activity;

    RescanClickListener(LoginConfirmActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
