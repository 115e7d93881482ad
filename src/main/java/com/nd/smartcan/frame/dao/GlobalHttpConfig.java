package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Arguments shared by every request URL (${UCBaseUrl}, ${ContentBaseUrl}, …).
 * A base URL can be pointed elsewhere with the system property "smartcan.arg.NAME" (e.g.
 * -Dsmartcan.arg.UCBaseUrl=http://127.0.0.1:8080/uc/), which wins over what the code binds.
 */
public final class GlobalHttpConfig {

    private static final Map<String, Object> ARGS = new ConcurrentHashMap<>();

    private GlobalHttpConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void bindArgument(String name, Object value) {
        if (name == null) {
            return;
        }
        if (value == null) {
            ARGS.remove(name);
        } else {
            ARGS.put(name, value);
        }
    }

    public static Object getArgument(String name) {
        if (name == null) {
            return null;
        }
        String override = System.getProperty("smartcan.arg." + name);
        if (override != null) {
            return override;
        }
        return ARGS.get(name);
    }
}
