package com.nd.hy.android.hermes.assist.base;

import com.nd.hy.android.hermes.frame.exception.HermesException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A business failure reported by a server (or a failed call), with the message to show the user.
 */
public class BizException extends HermesException {

    public BizException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
