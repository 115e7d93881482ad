/*
 * Holds one business error record for reporting. The logger, error code and message are required
 * and checked when the object is built; the stack text, trace id, a level that defaults to WARN,
 * and a map of extras are optional. ExceptionReporter hands these records to
 * ReportExceptionHelper, and the fixed serialVersionUID keeps serialized forms compatible.
 */
package com.nd.android.exception;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class BusinessException implements Serializable{

    private String mLogger;
    private String mErrorStack;
    private String mErrorCode;
    private ExcLevel mLevel = ExcLevel.WARN;
    private String mMessage;
    private String mTraceId;
    private Map<String, Object> mExtras;

    private static final long serialVersionUID = -6142530919446548614L;

    public BusinessException(@NonNull final String logger, @NonNull final String errorCode, @NonNull final String message) {
        // Only the constructor checks these three fields; the setters accept any value, null
        // included.
        if (ReportExceptionHelper.isEmpty(logger) || ReportExceptionHelper.isEmpty(errorCode) || ReportExceptionHelper.isEmpty(message)) {
            throw new IllegalArgumentException("logger,errorCode,message不能为空");
        }
        mLogger = logger;
        mErrorCode = errorCode;
        mMessage = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    public String getErrorStack() {
        return mErrorStack;
    }

    public void setErrorStack(Throwable throwable) {
        // The stack is stored as printed text. A null throwable fails with NullPointerException
        // inside getStackTrace.
        this.mErrorStack = getStackTrace(throwable);
    }

    public Map<String, Object>getExtras() {
        return mExtras;
    }

    public void setExtras(Map<String, Object> extras) {
        // When no extras exist yet, the given map itself is stored, so later puts go into the
        // caller's map. Otherwise its entries are merged in, and duplicate keys take the new
        // value.
        if (mExtras == null || mExtras.size() == 0) {
            mExtras = extras;
        } else {
            mExtras.putAll(extras);
        }
    }

    public void setExtras(String key, String value) {
        if (mExtras == null || mExtras.size() == 0) {
            // A fresh HashMap is created on first use, so the single-pair form never writes into a
            // map the caller owns.
            Map<String, Object> extra = new HashMap<>();
            extra.put(key, value);
            mExtras = extra;
        } else {
            mExtras.put(key, value);
        }
    }

    public String getLevel() {
        // Fails with NullPointerException if the level was set to null.
        return mLevel.toString();
    }

    public void setLevel(ExcLevel level) {
        mLevel = level;
    }

    public String getLogger() {
        return mLogger;
    }

    public void setLogger(String logger) {
        mLogger = logger;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    private String getStackTrace(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }
}
