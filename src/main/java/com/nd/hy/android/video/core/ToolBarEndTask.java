/*
 * Runnable that tells a ToolBarActionListener its toolbar action has ended, by calling
 * onToolBarActionEnd on the listener bound in create.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.core.listener.ToolBarActionListener;
import com.nd.sdp.imapp.fix.Hack;

final class ToolBarEndTask implements Runnable {

    private final ToolBarActionListener listener;

    private ToolBarEndTask(ToolBarActionListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Runnable create(ToolBarActionListener listener) {
        return new ToolBarEndTask(listener);
    }

    @Override
    public void run() {
        listener.onToolBarActionEnd();
    }
}
