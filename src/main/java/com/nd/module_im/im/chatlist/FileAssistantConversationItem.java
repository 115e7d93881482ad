/*
 * Chat-list entry for the file assistant conversation. It keeps ConversationItem2's behaviour but
 * shows a fixed localized name instead of one taken from the conversation, and it supplies
 * ChatFragment_FileAssistant as its chat fragment class.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * 文件助理
 */
public class FileAssistantConversationItem extends ConversationItem2{

    public FileAssistantConversationItem(@NonNull IConversation conversation, @NonNull String targetId) {
        super(conversation, targetId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDisplayNameObservable(Context context, int flag) {
        // Emits the string once and completes; flag is not used.
        return Observable.just((CharSequence)context.getString(R.string.im_chat_file_assistant));
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_FileAssistant.class;
    }

}
