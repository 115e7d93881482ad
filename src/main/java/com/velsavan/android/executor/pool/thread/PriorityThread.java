/*
 * Thread that drops to Android background priority before running its target.
 */
package com.velsavan.android.executor.pool.thread;

import com.nd.sdp.imapp.fix.Hack;

class PriorityThread extends Thread {
    private String poolName;

    public PriorityThread(Runnable target, String name) {
        super(target, name);
        poolName = name;
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Set inside run, so it applies to this new thread and not to the thread that created it.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }


}
