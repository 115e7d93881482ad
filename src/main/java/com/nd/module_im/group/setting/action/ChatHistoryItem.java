/*
 * Settings row that opens the message history of the current group's conversation. A click records
 * an event and looks up the group conversation by the inherited groupId. It then starts the
 * history screen with that conversation's id.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class ChatHistoryItem extends SettingItem {

    public ChatHistoryItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.im_chat_view_history_msg);
    }

    @Override
    public void onDestroy() { }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_2", "聊天记录");
        // The group id is a long, so it is turned into a string to look up the conversation of
        // type GROUP. When no conversation exists, the click only records the event.
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(groupId), EntityGroupType.GROUP);
        if (conversation != null) {
            String conversationId = conversation.getConversationId();
            ChatHistoryMsgActivity.start(activity, conversationId);
        }
    }
}
