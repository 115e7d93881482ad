/*
 * Runnable that does one idle check per run, meant to be scheduled repeatedly against a
 * HeartbeatManager.
 */
package com.nd.sdp.im.heartbeat;

import android.support.annotation.NonNull;

public class HeartbeatTask implements Runnable {
    private static final String TAG = HeartbeatTask.class.getSimpleName();

    @NonNull
    private HeartbeatManager manager;
    
    public HeartbeatTask(@NonNull HeartbeatManager manager) {
        super();

        this.manager = manager;
        
        // The annotation is not enforced at runtime, so this explicit check rejects null.
        if (this.manager == null) {
            throw new IllegalArgumentException("Null TrantorHeartbeatManager");
        }
    }

    @Override
    public void run() {
        manager.checkIdle();
    }
}
