package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;

import com.nd.hy.android.hermes.assist.ChatNavigator;

import cn.xiaoneng.e.j;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Course consultation: takes the parameters of the page the user consults from, and opens the
 * app's consultation chat.
 */
public final class ChatHelper {

    private ChatHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Not kept: only the XiaoNeng SDK (a stand-in here) read them; startChat opens the app's own group
     * chat, which takes none.
     */
    public static void setChatParams(j params) {
    }

    public static void startChat(Activity activity) {
        ChatNavigator.openCurrentGroupChat(activity);
    }
}
