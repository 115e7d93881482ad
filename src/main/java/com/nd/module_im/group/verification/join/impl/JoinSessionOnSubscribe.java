/*
 * Observable source that fetches the join session for the view's group, emits it once and
 * completes; any failure goes to onError.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import rx.Observable;
import rx.Subscriber;

class JoinSessionOnSubscribe implements Observable.OnSubscribe
{

    final AttachmentJoinVerifier owner;

    JoinSessionOnSubscribe(AttachmentJoinVerifier attachmentjoinverifier)
    {
        super();
        owner = attachmentjoinverifier;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void fetchJoinSession(Subscriber<? super CsSession> subscriber)
    {
        try
        {
            // The group id is passed as a decimal string, so group id 42 gives the key "42". This
            // is a blocking fetch, and getJoinSession places it on an io thread.
            subscriber.onNext(MyGroups.INSTANCE.getJoinSession((new StringBuilder()).append("").append(owner.view.getGroupId()).toString()));
            subscriber.onCompleted();
        }
        catch(Exception ex)
        {
            subscriber.onError(ex);
        }
    }

    @Override
    public void call(Object obj)
    {
    	fetchJoinSession((Subscriber) obj);
    }
}
