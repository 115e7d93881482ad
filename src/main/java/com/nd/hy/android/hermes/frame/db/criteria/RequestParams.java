package com.nd.hy.android.hermes.frame.db.criteria;

/**
 * The older place of {@link com.nd.hy.android.hermes.frame.data.query.RequestParams}.
 */
public class RequestParams extends com.nd.hy.android.hermes.frame.data.query.RequestParams {

    public RequestParams() {
    }

    public RequestParams(String column, Object value) {
        super(column, value);
    }

    @Override
    public RequestParams add(String column, Object value) {
        super.add(column, value);
        return this;
    }
}
