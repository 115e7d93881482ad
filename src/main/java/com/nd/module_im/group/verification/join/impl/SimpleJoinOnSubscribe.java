/*
 * Observable source for a join without attachments: it asks the IM manager to join the listener's
 * group with the listener's note, emits the result once and completes.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import rx.Observable;
import rx.Subscriber;

class SimpleJoinOnSubscribe implements Observable.OnSubscribe {

    final SimpleJoinVerifier owner;
    
    SimpleJoinOnSubscribe(SimpleJoinVerifier simplejoinverifier)
    {
        super();
        owner = simplejoinverifier;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void joinGroup(Subscriber<? super GroupJoinResult> subscriber) {
        try {
            // Blocking call made on the io scheduler chosen by SimpleJoinVerifier.start;
            // exceptions are printed and routed to onError.
            subscriber.onNext(_IMManager.instance.getMyGroups().joinGroup(owner.listener.getGroupId(), owner.listener.getNote()));
            subscriber.onCompleted();
        } 
        catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public void call(Object obj)
    {
    	joinGroup((Subscriber)obj);
    }
}
