package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.tumblr.remember.Remember;

/**
 * The screen shrank by the soft keyboard: its height is kept under "keyboard_height" (never below
 * the minimum) and given to the panel, so the panel replaces the keyboard without a jump.
 */
class SizeChangeListener implements ResizeRelativeLayout.OnSizeChange {
    final ChatBottomView view;

    SizeChangeListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        int keyboardHeight = oldh - h;
        if (oldh == 0 || keyboardHeight <= 0) {
            return;
        }
        if (keyboardHeight < view.minKeyboardHeight) {
            keyboardHeight = view.minKeyboardHeight;
        }
        Remember.putInt("keyboard_height", keyboardHeight);
        if (view.menuLayout.getLayoutParams().height != keyboardHeight) {
            view.menuLayout.getLayoutParams().height = keyboardHeight;
            view.menuLayout.requestLayout();
        }
    }
}
