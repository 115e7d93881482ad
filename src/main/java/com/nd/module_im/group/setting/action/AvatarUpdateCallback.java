/*
 * Receives the result of the avatar upload chain that GroupAvatarAction.uploadAvatar builds, on
 * the main thread, and turns it into UI feedback. onNext drops the cached group avatar and reloads
 * the image view. onCompleted closes the progress dialog and shows a success toast. onError closes
 * the dialog and shows a message that ErrorMessageUtil builds from the throwable and the avatar
 * error string.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.util.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Subscriber;

class AvatarUpdateCallback extends Subscriber<Group> {

    /**
     * The item that started the upload; its progress dialog, toasts and image view are all driven
     * from here.
     */
    final GroupAvatarAction owner;

    AvatarUpdateCallback(GroupAvatarAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Group group) {
        onAvatarUploaded(group);
    }

    @Override
    public void onCompleted() {
        owner.dismissProgress();
        owner.showToast(R.string.im_chat_modify_success);
    }

    @Override
    public void onError(Throwable throwable) {
        owner.dismissProgress();
        String message = ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_modify_group_avatar_error);
        owner.showError(message);
        throwable.printStackTrace();
    }

    /**
     * The cache entry is removed before the reload so the new image is fetched. The cache key
     * comes from owner.groupId, while the reload uses the gid of the group that was emitted.
     */
    public void onAvatarUploaded(Group localGroup) {
        //清除缓存
        AvatarManger.instance.removeCache(EntityGroupType.GROUP, "" + owner.groupId);
        //更新ui
        owner.loadAvatar(String.valueOf(localGroup.getGid()));
    }
}
