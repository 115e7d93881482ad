/*
 * Rx source for OrgSyncManager.sync that finds the current organization and triggers its
 * synchronization.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import rx.Observable;
import rx.Subscriber;

class SyncSubscriber implements Observable.OnSubscribe<Void>{
    final OrgSyncManager manager;

    SyncSubscriber(final OrgSyncManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        subscribeSync(subscriber);
    }

    public void subscribeSync(Subscriber<? super Void> subscriber){
        Organization organization = manager.findOrganization();
        if (organization == null){
            // With no organization this completes without an item, so listeners get no
            // notification and only the completion action runs.
            subscriber.onCompleted();
        }else{
            try{
                organization.setLocal(true);
                organization.triggerSynchronize();
                // This single null item is what makes SyncSuccessAction report a successful load.
                subscriber.onNext(null);
            }catch (Exception x){
                x.printStackTrace();
                subscriber.onError(x);
            }finally {
                // Also runs after onError; Rx drops any event that follows the first terminal one.
                subscriber.onCompleted();
            }
        }
    }
}
