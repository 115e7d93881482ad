/*
 * Deferred task that scrolls the group-send message list to the item one before the stored
 * position. For example, position 5 scrolls to index 4.
 */
package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class ScrollToPositionTask implements Runnable {

    final PspGroupSendMsgActivity activity;
    final int position;

    ScrollToPositionTask(PspGroupSendMsgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(position - 1);
    }
}
