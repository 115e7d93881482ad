package com.nd.module_im;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * State of the chat module: the signed-in user (from the IM SDK), the conversation on screen,
 * and the image options of chat pictures.
 */
public final class IMGlobalVariable {

    /** Messages loaded per page in the chat screen. */
    public static final int CHAT_PAGE = 20;

    public static final DisplayImageOptions chatDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private static volatile String sCurrChatConversationId;

    private IMGlobalVariable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return IMSDKGlobalVariable.getContext();
    }

    public static String getCurrentUri() {
        return IMSDKGlobalVariable.getCurrentUri();
    }

    public static long getCurrentUid() {
        String uri = getCurrentUri();
        if (TextUtils.isEmpty(uri) || !TextUtils.isDigitsOnly(uri)) {
            return 0;
        }
        return Long.parseLong(uri);
    }

    /** The conversation open in the chat screen, or null; its messages raise no notification. */
    public static String getCurrChatConversationId() {
        return sCurrChatConversationId;
    }

    public static void setCurrChatConversationId(String conversationId) {
        sCurrChatConversationId = conversationId;
    }
}
