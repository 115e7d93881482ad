/*
 * Process-wide singleton that runs an organization sync on an Rx io thread and reports the outcome
 * to registered listeners on the Android main thread. sync builds an Observable from
 * SyncSubscriber and subscribes SyncSuccessAction, SyncErrorAction and SyncFinallyAction, each
 * holding this manager. The subscription field is the shared state: it is set by sync and cleared
 * by the error or completion action, and sync uses it to drop a duplicate request while a run is
 * active.
 */
package com.nd.android.mycontact.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Vector;

import rx.Observable;
import rx.Subscription;

public class OrgSyncManager {
    private static OrgSyncManager instance;
    /**
     * Lazily creates the single instance, taking the class lock only while it is still null.
     */
    public static OrgSyncManager getInstance(){
        if (instance == null){
            synchronized (OrgSyncManager.class){
                if (instance == null){
                    instance = new OrgSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * The Vector gives synchronized add and remove. addListener skips a listener already present,
     * so each listener is notified once per event.
     */
    private Vector<SyncListener2> listeners = new Vector<>();
    public void addListener(SyncListener2 listener){
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public  void removeListener(SyncListener2 listener) {
        listeners.remove(listener);
    }
    public interface SyncListener2 {
        void onSyncChanged(boolean loaded);
        void onError(Exception e);
    }

    private OrgSyncManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Tries the User's organization first, then the UserInfo's. Each failure is logged with its
     * message, and null is returned if both fail or yield null.
     */
    final Organization findOrganization() {
        Organization organization = null;
        if (organization == null) {
            try {
                organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            } catch (Exception e) {
                e.printStackTrace();
                if (e.getMessage() != null){
                    Logger.w(OrgSyncManager.class,"UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
                }else {
                    Logger.w(OrgSyncManager.class,"UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
                }
            }
        }

        if (organization == null) {
            try{
                organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            }catch (Exception x){
                x.printStackTrace();
                if (x.getMessage() != null){
                    Logger.w(OrgSyncManager.class,"UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + x.getMessage());
                }else{
                    Logger.w(OrgSyncManager.class,"UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
                }
            }
        }
        return  organization;
    }

    /**
     * Set by sync and cleared by SyncErrorAction or SyncFinallyAction; isSyncing reports whether
     * it is non-null.
     */
    Subscription subscription;
    public boolean isSyncing(){
        return subscription != null;
    }

    public void sync(boolean force){
        // With force, a running sync is unsubscribed so a fresh one starts; without force, a call
        // during a sync does nothing.
        if (force && subscription != null){
            subscription.unsubscribe();
            subscription = null;
        }
        if (subscription == null){
            // The work runs on the io scheduler, while the success, error and completion callbacks
            // run on the main thread.
            subscription = Observable.create(new SyncSubscriber(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SyncSuccessAction(this),new SyncErrorAction(this),new SyncFinallyAction(this));
        }
    }

    /**
     * Listeners are called in the order they were added.
     */
    void notifySyncChanged(boolean loaded){
        for (SyncListener2 listener:listeners){
            listener.onSyncChanged(loaded);
        }
    }

    void notifyError(Exception e){
        for (SyncListener2 listener:listeners){
            listener.onError(e);
        }
    }

}
