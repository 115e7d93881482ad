/*
 * Performs the avatar upload when subscribed. It calls setGroupAvatar on the source group with the
 * image path and the owning item's context. Results come back through AvatarUploadListener, which
 * signals the same subscriber; only an exception thrown by the call itself is reported here.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscriber;

class AvatarUploadTask implements Observable.OnSubscribe<Group> {

    final AvatarUploadMapper owner;
    final Group sourceGroup;

    AvatarUploadTask(AvatarUploadMapper owner, Group sourceGroup) {
        this.owner = owner;
        this.sourceGroup = sourceGroup;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call(Subscriber<? super Group> subscriber) {
        uploadAvatarRemote(subscriber);
    }

    public void uploadAvatarRemote(Subscriber<? super Group> subscriber) {
        try {
            // owner.owner reaches GroupAvatarAction through the mapper, to get the Android
            // context.
            sourceGroup.setGroupAvatar(owner.avatarPath,
                owner.owner.context,
                new AvatarUploadListener(this, subscriber));
        } catch (Exception e) {
            // An exception thrown here still goes to onError, so AvatarUpdateCallback closes the
            // progress dialog.
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

}
