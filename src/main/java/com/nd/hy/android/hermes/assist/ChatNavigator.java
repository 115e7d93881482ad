package com.nd.hy.android.hermes.assist;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class ChatNavigator {

    public static void openChatList(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat_list");
    }

    public static void openChat(Context context, String to) {
        String url = String.format("cmp://com.nd.social.im/chat?id=%1$s&type=%2$s",
                to, "2");
        AppFactory.instance().goPage(context, url);
    }

    public static void openCurrentGroupChat(Context context) {
        AssistSession session = AssistSession.getInstance();
        // If no chatId has been set, String.format writes "null" into the id parameter.
        String url = String.format("cmp://com.nd.social.im/chat?id=%1$s&type=%2$s",
                session.getChatId(), "4");
        AppFactory.instance().goPage(context, url);
    }
}
