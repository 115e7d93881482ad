/*
 * Writes a failed account request to the warning log, tagged with the request's trace id.
 */
package com.nd.smartcan.accountclient.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Logs a failed account request with its trace id.
 */
public final class UcExceptionReporterHelper {

    private UcExceptionReporterHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void reportException(String traceId, ResourceException e) {
        // A null exception logs the trace id alone; a null trace id shows as "null".
        Logger.w("UcException", "traceId=" + traceId + " " + (e == null ? "" : e.toString()));
    }
}
