/*
 * Logger2 that discards every message; LogManager hands it out for any build type other than
 * debug.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Package-private, so code outside com.nd.ent reaches it only as a Logger2 from LogManager.
 */
class NoOpLogger implements Logger2 {

    private final String tag;

    /* package */ NoOpLogger(String tag) {
        this.tag = tag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void debug(String subTag, String msg) {
        /*No-op*/
    }

    @Override
    public void warn(String subTag, String msg) {
        /*No-op*/
    }

    @Override
    public void warnWithThrowable(String subTag, String msg, Throwable tr) {
        /*No-op*/
    }

    @Override
    public void error(String subTag, String msg, Throwable tr) {
        /*No-op*/
    }

}
