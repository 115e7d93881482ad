package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.config.EmptyAppConfig;

/**
 * Clears the assist module's user data when the user signs out.
 */
public final class AssistHelper {

    private AssistHelper() {
    }

    public static void clear() {
        AssistModule.INSTANCE.setUserState(new EmptyAppConfig());
        AssistSession.getInstance().setChatSession(null);
        AssistSession.getInstance().setChatId(null);
    }
}
