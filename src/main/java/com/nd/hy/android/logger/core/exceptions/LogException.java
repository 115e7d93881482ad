/*
 * Unchecked exception type for the logging module; its constructors pass the message and cause
 * straight to RuntimeException, so callers need not declare it.
 */
package com.nd.hy.android.logger.core.exceptions;

import com.nd.sdp.imapp.fix.Hack;

/**
 * LogException
 * <p/>
 * 日志模块的异常
 */
public class LogException extends RuntimeException {

    /**
     * A fixed serialization id keeps serialized instances of this class compatible.
     */
    private static final long serialVersionUID = 8043592235070151008L;

    public LogException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LogException( String detailMessage, Throwable throwable ) {
        super(detailMessage, throwable);
    }

    public LogException( String detailMessage ) {
        super(detailMessage);
    }

    public LogException( Throwable throwable ) {
        super(throwable);
    }

}
