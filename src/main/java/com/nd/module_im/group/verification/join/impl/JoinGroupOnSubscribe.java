/*
 * Observable source that, on subscription, builds a join request from the note and the uploaded
 * attachment ids. It sends that request through the IM manager for the view's group id, emits the
 * single result and then completes.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;
import rx.Observable;
import rx.Subscriber;

class JoinGroupOnSubscribe implements Observable.OnSubscribe {
    final List attachments;
    final String note;
    final AttachmentJoinVerifier owner;

    JoinGroupOnSubscribe(AttachmentJoinVerifier attachmentjoinverifier, String note2, List list)
    {
        super();
        owner = attachmentjoinverifier;
        note = note2;
        attachments = list;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public void joinGroup(Subscriber<? super GroupJoinResult> subscriber) {
        try {
            JoinRequest request = new JoinRequest.Builder().appendNote(note).appendAttachment(attachments).build();
            // The join call blocks, so this relies on the caller subscribing on an io scheduler;
            // any exception is printed and passed to onError instead of being thrown.
            subscriber.onNext(_IMManager.instance.getMyGroups().joinGroup(owner.view.getGroupId(), request));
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
