/*
 * Wraps the bottom view's showKeyboard in a Runnable, so raising the keyboard can be scheduled as
 * a task.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Raises the soft keyboard for the input box.
 */
class FocusRunnable implements Runnable {
    final ChatBottomView view;

    FocusRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        view.showKeyboard();
    }
}
