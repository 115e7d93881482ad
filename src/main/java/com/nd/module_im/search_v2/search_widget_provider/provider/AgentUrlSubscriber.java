/*
 * Receives the cached agent for a tapped agent search row and opens a screen for it. When the
 * agent's notify account is valid, its URL is shown in SwitchAgentUserUrlActivity; otherwise a
 * chat intent is built with a fragment class chosen by the row id. A failed lookup is only logged,
 * with the row id.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.search_v2.item.MessageEntityItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import rx.Subscriber;

class AgentUrlSubscriber extends Subscriber<FlaggedValue<AgentUser>> {
    final AgentSearchProvider provider;
    final View view;
    final MessageEntityItem messageItem;

    AgentUrlSubscriber(AgentSearchProvider provider, View view, MessageEntityItem messageItem) {
        this.provider = provider;
        this.view = view;
        this.messageItem = messageItem;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("AgentUrlSubscriber", "agent lookup failed for " + messageItem.getId(), e);
    }

    @Override
    public void onNext(FlaggedValue<AgentUser> agentUserFlaggedValue) {
        // Only the second field of the flagged value is read here.
        AgentUser agentUser = agentUserFlaggedValue.second;
        String url = agentUser.getUrl();
        // The context is taken from the tapped row view, and the screen is started with it.
        Context context = view.getContext();
        if (agentUser.isNotifyAccountValid()) {
            SwitchAgentUserUrlActivity.start(context, messageItem.getTitle(), url);
        } else {
            // this account id has its own chat screen
            Class fragmentClass = messageItem.getId().equals("281474976720003")
                    ? ChatFragment_FileAssistant.class : ChatFragment_System.class;
            // The row's id, title and name go into the chat intent along with the chosen fragment
            // class; any id other than the one checked above opens ChatFragment_System.
            context.startActivity(ActivityUtil.getChatIntent(context, messageItem.getId(), messageItem.getTitle(),
                    messageItem.getName(), fragmentClass));
        }
    }
}
