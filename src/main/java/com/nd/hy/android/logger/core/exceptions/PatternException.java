/*
 * Unchecked subtype of LogException for pattern-related failures. The constructors that take
 * arguments forward the message and cause unchanged, so code that catches LogException also
 * catches this.
 */
package com.nd.hy.android.logger.core.exceptions;

import com.nd.sdp.imapp.fix.Hack;

public class PatternException extends LogException {

    /**
     * Its own serialization id, separate from the one in LogException.
     */
    private static final long serialVersionUID = 3212318854403981539L;

    public PatternException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param detailMessage
     * @param throwable
     */
    public PatternException( String detailMessage, Throwable throwable ) {
        super(detailMessage, throwable);
    }

    /**
     * @param detailMessage
     */
    public PatternException( String detailMessage ) {
        super(detailMessage);
    }

    /**
     * @param throwable
     */
    public PatternException( Throwable throwable ) {
        super(throwable);
    }

}
