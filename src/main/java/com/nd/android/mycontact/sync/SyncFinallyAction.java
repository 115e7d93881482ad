/*
 * Rx completion callback for OrgSyncManager.sync. Clearing the subscription makes isSyncing return
 * false and lets the next sync call start a new run.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class SyncFinallyAction implements Action0{
    final OrgSyncManager manager;

    SyncFinallyAction(final OrgSyncManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        manager.subscription = null;
    }
}
