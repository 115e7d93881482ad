/*
 * Subscriber for a group contact-cache lookup. Any emitted value opens the group chat screen using
 * the clicked item's id, name and description; an error shows a "group does not exist" toast. The
 * emitted value is cast but its content is not used.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 群组聊天打开器
 */
class GroupChatOpener extends Subscriber<Object> {
    final GroupSearchProvider provider;
    final View view;
    final GroupItem group;

    GroupChatOpener(GroupSearchProvider provider, View view, GroupItem group) {

        this.provider = provider;
        this.view = view;
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object value) {
        // A value that is not a FlaggedValue throws ClassCastException here.
        openChat((FlaggedValue<Object>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
    }

    public void openChat(FlaggedValue<Object> value) {
        // The chat is opened from the item's own fields and the view's context, not from the
        // looked-up value.
        ActivityUtil.goChatActivity(view.getContext(), group.getId(), group.getName(), group.getDescription(), true);
    }
}
