/*
 * Serves as the flatMap step in GroupAvatarAction.uploadAvatar. Each Group that the lookup emits
 * is replaced by a new Observable, which uploads the image at avatarPath for that group. The
 * upload starts only when that inner Observable is subscribed.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.functions.Func1;

class AvatarUploadMapper implements Func1<Group, Observable<Group>> {

    final GroupAvatarAction owner;
    /**
     * Absolute path of the cropped image file accepted in GroupAvatarAction.onActivityResult.
     */
    final String avatarPath;

    AvatarUploadMapper(GroupAvatarAction owner, String avatarPath) {
        this.owner = owner;
        this.avatarPath = avatarPath;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Group> call(Group sourceGroup) {
        return createUploadObservable(sourceGroup);
    }

    public Observable<Group> createUploadObservable(Group sourceGroup) {
        return Observable.create(new AvatarUploadTask(this, sourceGroup));
    }
}
