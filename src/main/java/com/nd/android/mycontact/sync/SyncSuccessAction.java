/*
 * Rx next-item callback for OrgSyncManager.sync; each emitted item tells the manager's listeners
 * that the organization loaded.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SyncSuccessAction implements Action1<Void>{
    final OrgSyncManager manager;

    SyncSuccessAction(final OrgSyncManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Void aVoid) {
        onSuccess(aVoid);
    }

    public void onSuccess(Void value){
        this.manager.notifySyncChanged(true);
    }
}
