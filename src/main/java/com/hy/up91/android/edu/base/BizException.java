package com.hy.up91.android.edu.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A business failure the exam server reported (code not 0), with its message.
 */
public class BizException extends com.nd.hy.android.hermes.assist.base.BizException {

    public BizException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
