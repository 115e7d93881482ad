package com.nd.module_im.im.widget.chat_bottom;

import android.view.WindowManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Once the keyboard has gone, the window resizes with the keyboard again.
 */
class ShowMenuRunnable implements Runnable {
    final ChatBottomView view;

    ShowMenuRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        view.setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
