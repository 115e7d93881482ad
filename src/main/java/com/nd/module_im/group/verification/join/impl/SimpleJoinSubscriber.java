/*
 * Main-thread subscriber for SimpleJoinVerifier. It passes the join result to the listener. On
 * completion or error it nulls the verifier's subscription so start can run again, hides loading
 * and reports any error.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import rx.Subscriber;

class SimpleJoinSubscriber extends Subscriber {

    final SimpleJoinVerifier owner;

    SimpleJoinSubscriber(SimpleJoinVerifier simplejoinverifier)
    {
        super();
        owner = simplejoinverifier;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted()
    {
        // Dropping the reference reopens SimpleJoinVerifier.start, which does nothing while it is
        // set.
        owner.joinSubscription = null;
        owner.listener.hideLoading();
    }

    public void onError(Throwable e)
    {
        owner.joinSubscription = null;
        owner.listener.hideLoading();
        owner.listener.onFailure(e);
    }

    public void onNext(Object obj)
    {
        onResult((GroupJoinResult)obj);
    }
    
    public void onResult(GroupJoinResult result)
    {
    	owner.listener.onSuccess(result);
    }

}
