/*
 * Delivers SDK message events to every chat presenter registered with the NewMessageCallback
 * singleton. Presenters register and unregister themselves. For each event, every presenter whose
 * conversation matches, by the same object or by the same conversation id, gets a
 * MessageOperation. Sends go to the presenter's delayed-refresh subject when it has one; other
 * operations, and sends without it, go to its real-time subject.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatFragmentPresenter.MessageOperation;
import com.nd.module_im.im.presenter.IChatFragmentPresenter.MsgOperType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Hands the messages a conversation reports to the chat presenters showing it.
 */
public final class ChatCallback {

    private ChatCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class NewMessageCallback {
        private static final NewMessageCallback INSTANCE = new NewMessageCallback();

        /**
         * Iteration runs over a snapshot, so a presenter can register or unregister while an event
         * is being delivered without breaking the loop.
         */
        private final List<ChatFragmentPresenter> presenters = new CopyOnWriteArrayList<>();

        public NewMessageCallback() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static NewMessageCallback getInstance() {
            return INSTANCE;
        }

        public void register(ChatFragmentPresenter presenter) {
            // Null and already-registered presenters are ignored, so each presenter gets each
            // event once.
            if (presenter != null && !presenters.contains(presenter)) {
                presenters.add(presenter);
            }
        }

        public void unregister(ChatFragmentPresenter presenter) {
            presenters.remove(presenter);
        }

        /**
         * A message already on screen changed (status, or recalled); one not yet listed is an own
         * message being sent or a received one. Sends go through the delayed stream, the rest
         * through the real-time stream.
         */
        public void newMessageReceived(List<? extends ISDPMessage> list, String contactId, IConversation conversation) {
            // Events with no list or no conversation are dropped.
            if (list == null || conversation == null) {
                return;
            }
            for (ChatFragmentPresenter presenter : presenters) {
                // A presenter is skipped unless it holds the same conversation object, or has a
                // non-null conversation with an equal id.
                if (presenter.mConversation != conversation
                        && (presenter.mConversation == null
                        || !conversation.getConversationId().equals(presenter.mConversation.getConversationId()))) {
                    continue;
                }
                for (ISDPMessage message : list) {
                    if (message == null) {
                        continue;
                    }
                    MsgOperType type;
                    // A message already in the presenter's list is classified first, so a status
                    // update of one's own sent message becomes status_change and not a new send.
                    if (presenter.mSdpMessages.contains(message)) {
                        type = MessageUtils.isRecalled(message) ? MsgOperType.recalled : MsgOperType.status_change;
                    } else if (message.isFromSelf()) {
                        type = MsgOperType.send;
                    } else {
                        type = MsgOperType.receive;
                        // Only newly received messages go through text-effect processing.
                        presenter.processEffectTextMessage(message);
                    }
                    MessageOperation operation = new MessageOperation(message, type);
                    // Without a delayed subject a send falls through to the real-time subject;
                    // with neither subject, nothing is delivered.
                    if (type == MsgOperType.send && presenter.mPostDelayRefreshSubject != null) {
                        presenter.mPostDelayRefreshSubject.onNext(operation);
                    } else if (presenter.mRealTimePublishSubject != null) {
                        presenter.mRealTimePublishSubject.onNext(operation);
                    }
                }
            }
        }

        /** A message of the conversation was deleted: the presenters showing it take it off the list. */
        public void messageDeleted(ISDPMessage message, IConversation conversation) {
            if (message == null || conversation == null) {
                return;
            }
            for (ChatFragmentPresenter presenter : presenters) {
                // Deletions match by conversation id only, and need both a presenter conversation
                // and a real-time subject.
                if (presenter.mConversation != null && presenter.mRealTimePublishSubject != null
                        && conversation.getConversationId().equals(presenter.mConversation.getConversationId())) {
                    presenter.mRealTimePublishSubject.onNext(new MessageOperation(message, MsgOperType.delete));
                }
            }
        }
    }
}
