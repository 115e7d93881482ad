package com.nd.module_im.im.widget.chat_bottom;

/**
 * Raises the soft keyboard for the input box.
 */
class FocusRunnable implements Runnable {
    final ChatBottomView view;

    FocusRunnable(ChatBottomView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showKeyboard();
    }
}
