/*
 * RxJava predicate that passes a message only while the user's chat mode setting equals MODE_CHAT.
 * The message itself and the held helper are not looked at.
 */
package com.nd.module_im.notification;

import com.nd.module_im.common.singleton.UserSettings;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class ChatModeFilter implements Func1<ISDPMessage, Boolean> {

    final NotificationHelper notification;

    ChatModeFilter(NotificationHelper notification) {

        this.notification = notification;
    }

    @Override
    public Boolean call(ISDPMessage message) {
        return test(message);
    }

    private Boolean test(ISDPMessage message) {
        UserSettings settings = UserSettings.getInstance();
        // The setting is read on every call, so a mode change applies to the very next message.
        boolean ret = settings.getChatMode() == UserSettings.MODE_CHAT;

        return ret;
    }
}
