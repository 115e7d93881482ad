/*
 * Maps server error codes to string resource ids by name: the code is lowercased, uc/ is replaced
 * with uc_component_, and the result is looked up among the app's string resources, with a caller
 * default when nothing matches. The ResourceException overload takes the code from the exception's
 * extra error info and treats a missing extra info as a network failure.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.R;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UcErrorCodeUtil {
    public UcErrorCodeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getMessageId(String errorCode) {
        // The default of 0 means callers get 0 when no resource matches.
        return getMessageId(errorCode, 0);
    }

    public static int getMessageId(String errorCode, int defaultMessageId) {
        int messageId = 0;
        // UC/ACCOUNT_LOCKED becomes uc_component_account_locked. getIdentifier returns 0 when no
        // such string exists, which selects the default.
        if (!TextUtils.isEmpty(errorCode)) {
            messageId = AppContextUtils.getContext().getResources().getIdentifier(
                    errorCode.toLowerCase().replace("uc/", "uc_component_"),
                    "string",
                    AppContextUtils.getContext().getPackageName());
        }

        if (0 != messageId) {
            return messageId;
        } else {
            return defaultMessageId;
        }
    }

    public static int getMessageId(ResourceException error, int defaultMessageId) {
        // A null error returns the given default unchanged.
        if (null != error) {
            if (null != error.getExtraErrorInfo()) {
                defaultMessageId = getMessageId(error.getExtraErrorInfo().getCode(), defaultMessageId);
            } else {
                defaultMessageId = R.string.uc_component_network_unavailable;
            }
        }
        return defaultMessageId;
    }
}
