/*
 * Subscriber that receives the Group loaded for groupId and opens the group chat with its
 * conversation id through ActivityUtil.goChatActivity. A null group or an empty conversation id
 * logs a warning and shows a not-found toast. The toast text comes from resourceContext strings,
 * while context is used to display it. Completion and errors are ignored.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.group.Group;
import rx.Subscriber;

/**
 * Callback when the gid is converted to convid by the loader.
 */
final class GroupChatOpener extends Subscriber {

    final String groupId;
    final Context context;
    final Context resourceContext;
    final String title;

    GroupChatOpener(String groupId, Context context, Context resourceContext, String title) {
        this.groupId = groupId;
        this.context = context;
        this.resourceContext = resourceContext;
        this.title = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object group) {
        openGroupChat((Group)group);
    }

    @Override public void onCompleted() {

    }

    @Override public void onError(Throwable e) {

    }

    public void openGroupChat(Group group) {
        // TextUtils.isEmpty treats both null and "" as missing, so either case takes the failure
        // branch.
        if (group == null || TextUtils.isEmpty(group.getConvid())) {
            Logger.w(ActivityUtil.class, "can't get conversation id by gid\uff1a" + groupId);
            ToastUtils.display(context, resourceContext.getString(R.string.im_chat_not_found_group));
        } else {
            ActivityUtil.goChatActivity(context, groupId, group.getConvid(), title, true, null, null);
        }
    }
}
