/*
 * Asks the group-send presenter for older messages when the list comes to rest with its first row
 * on screen. The msgId of the last entry in the activity's messages list is the anchor, and a page
 * holds 15 messages.
 */
package com.nd.module_im.psp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class GroupMsgLoadMoreListener extends RecyclerView.OnScrollListener {

    final PspGroupSendMsgActivity activity;

    GroupMsgLoadMoreListener(PspGroupSendMsgActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        boolean isFirstVisible = activity.layoutManager.findFirstVisibleItemPosition() == 0;
        // All three conditions must hold: position 0 is visible, the list is idle and messages is
        // not empty. The empty check keeps get(size - 1) from reading index -1.
        if (isFirstVisible && newState == RecyclerView.SCROLL_STATE_IDLE && !activity.messages.isEmpty()) {
            activity.presenter.loadMessages(activity.messages.get(activity.messages.size() - 1).getMsgId(), 15);
        }
    }
}
