/*
 * Final step of loadAgentUser: it chooses where a tapped message result leads, either to the
 * agent's URL page or into the chat. It clears the view's detailSubscription when the chain ends
 * so that another tap can start a new lookup.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Subscriber;

class AgentUserSubscriber extends Subscriber<AgentUser> {
    final SearchMessageItemView view;
    final ISearchedMessage message;
    final ISDPMessage sdpMessage;

    AgentUserSubscriber(SearchMessageItemView view, ISearchedMessage message, ISDPMessage sdpMessage) {
        super();
        this.view = view;
        this.message = message;
        this.sdpMessage = sdpMessage;
    }

    @Override
    public void onCompleted() {
        this.view.detailSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        // A failed lookup is treated like a missing agent user, so the tap still opens the chat or
        // the history.
        this.view.detailSubscription = null;
        this.onAgentUser(null);
    }

    @Override
    public void onNext(AgentUser agentUser) {
        this.onAgentUser(agentUser);
    }

    public void onAgentUser(AgentUser agentUser) {
        // A valid notify account sends the user to the agent's URL. Otherwise, server-side hits
        // open the history at the message id, and local hits open the chat at the message time.
        if (agentUser != null && agentUser.isNotifyAccountValid()) {
            SwitchAgentUserUrlActivity.start(view.getContext(),
                    message.getConversationId(),
                    agentUser.getUrl());
        } else {
            String conversationId = message.getConversationId();
            if (message.isFromServer()) {
                view.openChatHistory(conversationId, sdpMessage.getMsgId());
            } else {
                view.openChat(conversationId, message.getChatterUri(), message.getEntityGroupType(), sdpMessage.getTime());
            }
        }
    }
}
