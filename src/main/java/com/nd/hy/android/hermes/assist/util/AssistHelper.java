/*
 * Resets the assist module's per-user state on sign-out: an empty user state is put in place, then
 * the chat session and chat id held by the shared session are cleared.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.config.EmptyAppConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Clears the assist module's user data when the user signs out.
 */
public final class AssistHelper {

    private AssistHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void clear() {
        AssistModule.INSTANCE.setUserState(new EmptyAppConfig());
        AssistSession.getInstance().setChatSession(null);
        AssistSession.getInstance().setChatId(null);
    }
}
