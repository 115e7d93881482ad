/*
 * Turns a DaoException into text for the user. When the exception carries an extra error code,
 * ignored codes give an empty message, codes ending in a configured suffix use the server's
 * message, and other codes are rewritten by prefix and looked up as string resources. Without
 * extra info, four connector status codes map to fixed strings. resolveErrorMessageWithDefaults
 * can add an "/OUT_OF_SERVICE" suffix rule; getErrorMessage and showErrorToast use it with no
 * custom rules, and an empty result suppresses the toast.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commonResource.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ErrorMessageUtils {

    public static String resolveErrorMessage(Context ctx, DaoException e, String fallback, boolean showErrorCode, ErrorCodeRules errorCodeRules) {
        String msg;
        // A null context or exception returns fallback unchanged, even when it is null or empty.
        if (ctx == null || e == null) {
            msg = fallback;
        } else {
            ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
            // The base message is fallback, or the generic unknown-error string when fallback is
            // null or empty.
            msg = TextUtils.isEmpty(fallback) ? ctx.getString(R.string.social_common_unknown_err) : fallback;
            if (extraErrorInfo != null) {
                String errorCode = extraErrorInfo.getCode();
                // When extra info is present but its code is empty, the base message is returned
                // as it is.
                if (!TextUtils.isEmpty(errorCode)) {
                    // Ignored codes take priority over suffix matching and resource lookup. The
                    // empty result tells showErrorToast to show nothing.
                    if (errorCodeRules != null && errorCodeRules.getIgnoredCodes() != null && errorCodeRules.getIgnoredCodes().contains(errorCode)) {
                        msg = "";
                    } else {
                        boolean isContainedInSuffix = false;
                        if (errorCodeRules != null && errorCodeRules.getSuffixCodes() != null) {
                            for (String k : errorCodeRules.getSuffixCodes()) {
                                // The first matching suffix wins. For example, "X/OUT_OF_SERVICE"
                                // ends with "/OUT_OF_SERVICE", so the server's message is used.
                                if (errorCode.endsWith(k)) {
                                    msg = extraErrorInfo.getMessage();
                                    isContainedInSuffix = true;
                                    break;
                                }
                            }
                        }

                        if (!isContainedInSuffix) {
                            String codeKey = errorCode;
                            if (errorCodeRules != null && errorCodeRules.getCodeReplacements() != null) {
                                Iterator iterator = errorCodeRules.getCodeReplacements().entrySet().iterator();

                                while (iterator.hasNext()) {
                                    Map.Entry<String, String> entry = (Map.Entry) iterator.next();
                                    String checkKey = entry.getKey();
                                    // Only the first matching prefix in the map's iteration order
                                    // applies, and replace swaps every occurrence of that text,
                                    // not just the leading one. For example, the entry "A/" to
                                    // "C_" turns "A/B" into "C_B".
                                    if (errorCode.startsWith(checkKey)) {
                                        codeKey = errorCode.replace(checkKey, entry.getValue());
                                        break;
                                    }
                                }
                            }

                            // The slash is replaced because resource names cannot contain "/". For
                            // example, "MOD/ERR_X" is looked up as "MOD_ERR_X".
                            String errorCodeKey = codeKey.replace("/", "_");
                            int strId = getStringResourceId(ctx, errorCodeKey);
                            // getIdentifier returns 0 when no such string exists. The base message
                            // is then kept, with " : " and the raw code appended when
                            // showErrorCode is set, giving for example "Failed : MOD/ERR_X".
                            if (strId == 0) {
                                if (showErrorCode) {
                                    msg = msg + " : " + errorCode;
                                }
                            } else {
                                msg = ctx.getString(strId);
                            }
                        }
                    }
                }
            } else {
                // A missing status leaves 0. Any status code that matches none of the four
                // branches keeps the base message.
                int status_code = 0;
                if (e.getStatus() != null) {
                    status_code = e.getStatus().getCode();
                }

                if (status_code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    msg = ctx.getString(R.string.waf_status_network_connection_failed);
                } else if (status_code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    msg = ctx.getString(R.string.waf_status_network_connection_timeout);
                } else if (status_code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    msg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (status_code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    msg = ctx.getString(R.string.waf_status_unknown_error);
                }
            }
        }

        return msg;
    }

    /**
     * When treatOutOfServiceAsIgnored is set and the custom rules are null or give no suffix
     * codes, the rules are wrapped: ignored codes and replacements pass through, and the suffix
     * list becomes "/OUT_OF_SERVICE". Codes with that suffix show the server message. Custom
     * suffix codes, when present, are used unchanged. The error code is always appended when no
     * resource matches.
     */
    public static String resolveErrorMessageWithDefaults(Context ctx, DaoException e, String fallback, ErrorCodeRules customizedRules, boolean treatOutOfServiceAsIgnored) {
        return resolveErrorMessage(ctx, e, fallback, true, treatOutOfServiceAsIgnored && (customizedRules == null || customizedRules != null && customizedRules.getSuffixCodes() == null) ? new ErrorCodeRules() {
            {
                if (Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            // The wrapper delegates to the custom rules and returns null when there are none,
            // which turns that rule off.
            public Set<String> getIgnoredCodes() {
                return customizedRules != null ? customizedRules.getIgnoredCodes() : null;
            }

            public String[] getSuffixCodes() {
                return new String[]{"/OUT_OF_SERVICE"};
            }

            public Map<String, String> getCodeReplacements() {
                return customizedRules != null ? customizedRules.getCodeReplacements() : null;
            }
        } : customizedRules);
    }

    public static String getErrorMessage(Context ctx, DaoException e) {
        // The empty fallback makes the base message the generic unknown-error string.
        return resolveErrorMessageWithDefaults(ctx, e, "", null, true);
    }

    public static void showErrorToast(Context ctx, DaoException e) {
        String msg = getErrorMessage(ctx, e);
        // An empty message, as produced for ignored codes, shows no toast.
        if (!TextUtils.isEmpty(msg) && ctx != null) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }

    }

    public static int getStringResourceId(Context ctx, String resourceName) {
        // Returns 0 for a null context or an empty name, the same value getIdentifier returns when
        // no resource matches.
        return ctx != null && !TextUtils.isEmpty(resourceName) ? ctx.getResources().getIdentifier(resourceName, "string", ctx.getPackageName()) : 0;
    }

    /**
     * Any getter may return null. Each null turns that rule off in resolveErrorMessage.
     */
    public interface ErrorCodeRules {
        Set<String> getIgnoredCodes();

        String[] getSuffixCodes();

        Map<String, String> getCodeReplacements();
    }
}
