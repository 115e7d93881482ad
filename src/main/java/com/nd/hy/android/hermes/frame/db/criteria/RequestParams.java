/*
 * Keeps the older criteria package name working; every call goes to the query-package superclass,
 * and add is overridden only so chained calls keep this subclass type.
 */
package com.nd.hy.android.hermes.frame.db.criteria;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The older place of {@link com.nd.hy.android.hermes.frame.data.query.RequestParams}.
 */
public class RequestParams extends com.nd.hy.android.hermes.frame.data.query.RequestParams {

    public RequestParams() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RequestParams(String column, Object value) {
        super(column, value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns this instead of the superclass result, so new RequestParams(a, x).add(b, y) stays
     * typed as this class.
     */
    @Override
    public RequestParams add(String column, Object value) {
        super.add(column, value);
        return this;
    }
}
