/*
 * Rx error callback for OrgSyncManager.sync. It reports the error and a failed load to the
 * listeners, then clears the subscription so a later sync can start.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SyncErrorAction implements Action1<Throwable>{
    final OrgSyncManager manager;

    SyncErrorAction(final OrgSyncManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable error){
        manager.notifyError((Exception)error);
        manager.notifySyncChanged(false);
        manager.subscription = null;
    }
}
