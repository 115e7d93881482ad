package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The audio messages of the open chat, in list order, and the one being played: a play request is
 * granted only for a message of the open chat (its voices, or its list, where own sent voices go).
 */
public class ChatMessageHelper {

    private static final List<ISDPMessage> sAudioMessages = Collections.synchronizedList(new ArrayList<ISDPMessage>());
    private static volatile String sPlayingMsgId;
    private static volatile List<ISDPMessage> sChatMessages = Collections.emptyList();

    public ChatMessageHelper(List<ISDPMessage> messages) {
        sAudioMessages.clear();
        sPlayingMsgId = null;
        sChatMessages = messages != null ? messages : Collections.<ISDPMessage>emptyList();
        if (messages != null) {
            for (ISDPMessage message : messages) {
                appendMessage(message);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void appendMessage(ISDPMessage message) {
        if (message instanceof IAudioMessage && !sAudioMessages.contains(message)) {
            sAudioMessages.add(message);
        }
    }

    public void prependMessage(ISDPMessage message) {
        if (message instanceof IAudioMessage && !sAudioMessages.contains(message)) {
            sAudioMessages.add(0, message);
        }
    }

    public static void remove(ISDPMessage message) {
        if (message == null) {
            return;
        }
        sAudioMessages.remove(message);
        if (message.getLocalMsgID() != null && message.getLocalMsgID().equals(sPlayingMsgId)) {
            sPlayingMsgId = null;
        }
    }

    public static void clearAll() {
        sAudioMessages.clear();
        sPlayingMsgId = null;
    }

    /** Grants the request when its message is in the chat; it becomes the one playing. */
    public static boolean requestAudioPlay(AudioPlayRequest request) {
        if (request == null || request.localMsgId == null) {
            return false;
        }
        List<ISDPMessage> chat;
        synchronized (sAudioMessages) {
            chat = new ArrayList<ISDPMessage>(sAudioMessages);
        }
        chat.addAll(sChatMessages); // the chat's list changes on the main thread, where requests come
        for (ISDPMessage message : chat) {
            if (message instanceof IAudioMessage && request.localMsgId.equals(message.getLocalMsgID())) {
                sPlayingMsgId = request.localMsgId;
                return true;
            }
        }
        return false;
    }

    public static boolean isPlaying(AudioRecordItem item) {
        return item != null && item.localMsgId != null && item.localMsgId.equals(sPlayingMsgId);
    }
}
