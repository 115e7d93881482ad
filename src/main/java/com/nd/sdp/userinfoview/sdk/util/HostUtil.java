/*
 * Returns a service host read from the app factory configuration for a business name, keeping one
 * shared instance that caches the first non-empty host it reads.
 */
package com.nd.sdp.userinfoview.sdk.util;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class HostUtil {

    private String mHost;

    private HostUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HostUtil instance() {
        return Loader.instance;
    }

    /**
     * Once a non-empty host is cached, later calls return it and no longer read bizName. An empty
     * or null result is looked up again on the next call.
     */
    public String getHost(String bizName) {
        if (TextUtil.isEmpty(mHost)) {
            mHost = getHostInternal(bizName);
        }
        return mHost;
    }

    private String getHostInternal(String bizName) {
        return AppFactory.instance()
                .getConfigManager()
                .getServiceBean(bizName)
                .getProperty("host", "unknown_host");
    }

    /**
     * The holder class, and with it the instance, is initialized only on the first call to
     * instance().
     */
    private static final class Loader {
        private static final HostUtil instance = new HostUtil();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
