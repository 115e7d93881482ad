/*
 * Builds the bridge's error JSON from a numeric code, looking up a fixed message for known codes
 * through one shared instance.
 */
package com.nd.smartcan.frame.js;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge's standard error body: {"code":…, "message":…, "module":…}.
 */
public final class JsSdkError {

    private static final JsSdkError INSTANCE = new JsSdkError();

    private JsSdkError() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    /**
     * Codes -1 to -4 have fixed texts. Any other code is echoed, so 500 gives "error 500".
     */
    public String getMessage(int code) {
        switch (code) {
            case -1: return "unknown error";
            case -2: return "method not found";
            case -3: return "invalid parameter";
            case -4: return "permission denied";
            default: return "error " + code;
        }
    }

    /**
     * A null moduleName leaves the "module" key out, since JSONObject.put with a null value
     * removes the key.
     */
    public JSONObject getStdErrMsg(int code, String moduleName) {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code);
            o.put("message", getMessage(code));
            o.put("module", moduleName);
        } catch (JSONException ignored) {
            // literal keys, an int and strings: put cannot fail
        }
        return o;
    }
}
