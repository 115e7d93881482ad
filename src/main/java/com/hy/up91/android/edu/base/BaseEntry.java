package com.hy.up91.android.edu.base;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Envelope of every exam server reply: the code (0 = success), message and data of the hermes
 * {@link com.nd.hy.android.hermes.assist.base.BaseEntry}, checked here as the exam calls check it.
 */
public class BaseEntry<T> extends com.nd.hy.android.hermes.assist.base.BaseEntry<T> {

    public BaseEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Throws the server's message when the code tells of a failure.
     */
    @Override
    public void throwExceptionIfError() throws BizException {
        if (getCode() != 0) {
            throw new BizException(getMessage());
        }
    }

    /**
     * The data, or the server's failure as an unchecked exception (for Rx chains).
     */
    public T getDataOrError() {
        if (getCode() != 0) {
            throw new RuntimeException(getMessage());
        }
        return getData();
    }
}
