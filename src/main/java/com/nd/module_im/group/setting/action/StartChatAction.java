/*
 * Provides the item that opens the group chat from the settings screen. A click logs an event and
 * opens the chat for this group, unless the settings screen was started for a result by
 * ChatActivity. In both cases the settings activity is then finished. It runs no background work,
 * so cancelPending is empty.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.content.ComponentName;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发起群聊
 */
public class StartChatAction extends SettingItem {
    public StartChatAction(Activity activity) {
        super(activity);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void setupLabel() {
        label.setText(R.string.im_chat_start_chatting);
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_2", "发起聊天");
        //发起群聊，如果上一个界面为聊天界面，则不做跳转，否则开启聊天界面，最后关闭掉此界面
        ComponentName callingActivity= activity.getCallingActivity();
        if (callingActivity == null || !callingActivity.getClassName().equals(ChatActivity.class.getName())) {
            ActivityUtil.goChatActivity(context, String.valueOf(groupId), "", "", true);
        }
        activity.finish();
    }

    @Override
    public void cancelPending() {

    }
}
