/*
 * Bridges the data-transfer listener passed to Group.setGroupAvatar into the Rx subscriber held by
 * AvatarUploadTask. A failed post forwards its exception to onError. A finished post emits the
 * task's source group and then completes. Begin and progress notifications are ignored.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import rx.Subscriber;

class AvatarUploadListener implements IDataProcessListener {

    final AvatarUploadTask owner;
    /**
     * Declared as a raw Subscriber, so onNext accepts the Group without a cast.
     */
    final Subscriber callback;

    AvatarUploadListener(AvatarUploadTask owner, Subscriber callback) {
        this.owner = owner;
        this.callback = callback;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void onNotifyProgress(String s, String s1, boolean b, long l, long l1) {

    }

    @Override
    public void onNotifyPostFail(String s, String s1, boolean b, Exception e) {
        callback.onError(e);
    }

    @Override
    public void onNotifyBeginExecute(String s, String s1, boolean b) {

    }

    @Override
    public void onNotifyPostExecute(String s, String s1, boolean b, Object o) {
        // The emitted value is the group handed to the task, not the post result o.
        callback.onNext(owner.sourceGroup);
        callback.onCompleted();
    }
}
