/*
 * Runnable counterpart to the end task: it calls onToolBarActionStart on the listener bound in
 * create, so the start notice can be posted and run later.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.core.listener.ToolBarActionListener;
import com.nd.sdp.imapp.fix.Hack;

final class ToolBarStartTask implements Runnable {

    private final ToolBarActionListener listener;

    private ToolBarStartTask(ToolBarActionListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(ToolBarActionListener listener) {
        return new ToolBarStartTask(listener);
    }

    @Override
    public void run() {
        listener.onToolBarActionStart();
    }
}
