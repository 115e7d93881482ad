/*
 * Receives the user's role in a group, loads the messages to forward from the stored bundle, and
 * then either blocks the forward with a toast or opens the forward preview for that group. The
 * forward is blocked only when a role is known, that role may not upload group files, and the
 * messages include a file; a null role lets it through. A load error goes to ErrorIgnoreAction.
 */
package com.nd.module_im.im.util;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import rx.functions.Action1;

/**
 * With the user's role in the target group known: a forward that contains files goes only to a
 * group where the role may upload files; then the forward preview is shown.
 */
class RoleInfoHandler implements Action1<RoleInfo> {
    final ChatForwardUtils.GroupSearchClickListener listener;
    final View view;
    final Bundle args;
    final long groupId;
    final GroupItem item;

    RoleInfoHandler(ChatForwardUtils.GroupSearchClickListener listener, View view, Bundle args, long groupId, GroupItem item) {
        this.listener = listener;
        this.view = view;
        this.args = args;
        this.groupId = groupId;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(final RoleInfo roleInfo) {
        // No schedulers are set here, so loading and both callbacks run on whatever thread
        // delivers this call.
        ChatForwardUtils.loadForwardMessages(args).subscribe(new Action1<List<ForwardMessage>>() {
            @Override
            public void call(List<ForwardMessage> messages) {
                if (roleInfo != null && !roleInfo.isAllowUploadGroupFile()
                        && ChatForwardUtils.containsFileMessage(messages)) {
                    ToastUtils.display(view.getContext(), R.string.im_chat_not_up_file);
                    return;
                }
                // The numeric group id becomes the string id used both as the preview target and
                // for the avatar lookup.
                String id = String.valueOf(groupId);
                ChatForwardUtils.showForwardPreview(view, args, id, EntityGroupType.GROUP, item.getDescription(),
                        AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, id));
            }
        }, new ErrorIgnoreAction(listener));
    }
}
