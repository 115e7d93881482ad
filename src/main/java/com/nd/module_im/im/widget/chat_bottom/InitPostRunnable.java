package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

/**
 * After the first layout, takes the message list's height for the quick-reply list.
 */
class InitPostRunnable implements Runnable {
    final ChatBottomView view;

    InitPostRunnable(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (view.recyclerView != null && view.recyclerView.getHeight() > 0) {
            view.recyclerHeight = view.recyclerView.getHeight();
        }
    }
}
