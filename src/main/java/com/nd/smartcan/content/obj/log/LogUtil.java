/*
 * Writes one error-level log line per failed content-service request, with URL, retry count,
 * status, request, headers and error. Two overloads cover session and token credentials. Neither
 * writes the response object.
 */
package com.nd.smartcan.content.obj.log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Logs a failed content-service request with what it sent.
 */
public final class LogUtil {

    private static final String TAG = "CsErrorLog";

    private LogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void sendErrorLog(String url, String request, String headers, Object response, int retryTimes,
                                    String status, String error, Object session) {
        // The session is shown only as "***" or "null", so its value does not reach the log.
        Logger.e(TAG, "url=" + url + " retry=" + retryTimes + " status=" + status + " session=" + (session != null ? "***" : "null")
                + " request=" + request + " headers=" + headers + " error=" + error);
    }

    public static void sendErrorLog(String url, String request, String headers, Object response, int retryTimes,
                                    String status, String error, String token, String policy, String date) {
        // The token is masked the same way; policy and date are accepted but not written.
        Logger.e(TAG, "url=" + url + " retry=" + retryTimes + " status=" + status + " token=" + (token != null ? "***" : "null")
                + " request=" + request + " headers=" + headers + " error=" + error);
    }
}
