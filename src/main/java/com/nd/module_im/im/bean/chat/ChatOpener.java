package com.nd.module_im.im.bean.chat;

import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.im.fragment.ChatFragment;

/**
 * A screen that shows chats itself (e.g. a two-pane layout) instead of starting ChatActivity.
 */
public interface ChatOpener {

    void openChat(Context context, Bundle arguments, Class<? extends ChatFragment> fragmentClass);
}
