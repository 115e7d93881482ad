/*
 * Receives the attachment join result on the main thread and tells the view of success. On
 * completion or error it clears the owner's join subscription so submit can run again, hides
 * loading, and forwards any error to the view.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import rx.Subscriber;

class JoinResultSubscriber extends Subscriber {

    final AttachmentJoinVerifier owner;

    JoinResultSubscriber(AttachmentJoinVerifier attachmentjoinverifier)
    {
        super();
        owner = attachmentjoinverifier;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onCompleted()
    {
        // Clearing the field is what reopens AttachmentJoinVerifier.submit, which does nothing
        // while it is non-null.
        if(owner.joinSubscription != null)
        {
            owner.joinSubscription.unsubscribe();
            owner.joinSubscription = null;
        }
        owner.view.hideLoading();
    }

    public void onError(Throwable e)
    {
        if(owner.joinSubscription != null)
        {
            owner.joinSubscription.unsubscribe();
            owner.joinSubscription = null;
        }
        owner.view.hideLoading();
        owner.view.onFailure(e);
    }

    public void onNext(Object obj)
    {
        onResult((GroupJoinResult)obj);
    }
    
    public void onResult(GroupJoinResult result)
    {
    	owner.view.showSuccess();
    }
}
