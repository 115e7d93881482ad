package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Runs the functions of the chat's "more" panel.
 */
public class BottomFunctionHandler {

    public BottomFunctionHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** What a "more" panel function does when chosen in a conversation; uri is the function's link. */
    public interface IFunctionAction {
        void onAction(Context context, String uri, IConversation conversation);
    }
}
