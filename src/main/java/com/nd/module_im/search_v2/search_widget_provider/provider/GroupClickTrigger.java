/*
 * Subscriber for a group contact-cache lookup. On each emitted value it hands the original click
 * to the group item's own onClick handler, and on error it shows a "group does not exist" toast.
 * The looked-up value only gates the click.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 群组点击触发器
 */
class GroupClickTrigger extends Subscriber<Object> {
    final GroupSearchProvider provider;
    final View view;
    final GroupItem group;

    GroupClickTrigger(GroupSearchProvider provider, View view, GroupItem group) {

        this.provider = provider;
        this.view = view;
        this.group = group;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object value) {
        performClick((FlaggedValue<Object>) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
    }

    public void performClick(FlaggedValue<Object> value) {
        // Delegates to the item, so the item's click behavior runs only after the cache emits a
        // value.
        group.onClick(view);
    }
}
