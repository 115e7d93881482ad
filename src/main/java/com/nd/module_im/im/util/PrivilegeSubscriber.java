/*
 * Receives the refresh result on the main thread and forwards the privilege to the manager's
 * listener if one is set. It clears the manager's subscription when the stream completes or fails.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.Privilege;

import rx.Subscriber;

class PrivilegeSubscriber extends Subscriber<Privilege> {
    final PrivilegeManager manager;

    PrivilegeSubscriber(PrivilegeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNext(Privilege t) {
        dispatchPrivilege(t);
    }

    @Override
    public void onCompleted() {
        manager.subscription = null;
    }

    @Override
    public void onError(Throwable t) {
        manager.subscription = null;
        if (manager.listener != null) {
            // Only Exception subclasses reach the listener; an Error arriving here clears the
            // subscription but notifies nobody.
            if (t instanceof Exception) {
                manager.listener.onPrivilegeError((Exception) t);
            }
        }
    }

    public void dispatchPrivilege(Privilege p) {
        if (manager.listener != null) {
            manager.listener.onPrivilegeLoaded(p);
        }
    }
}
