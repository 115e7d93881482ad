package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.WindowManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hides the panel once the keyboard is up, and lets the window resize with the keyboard again.
 */
class HideMenuRunnable implements Runnable {
    final ChatBottomView view;

    HideMenuRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        view.menuLayout.setVisibility(View.GONE);
        view.setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
