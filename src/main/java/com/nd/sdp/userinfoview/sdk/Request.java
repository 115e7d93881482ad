/*
 * Immutable-reference request for user info: a component, a list of uids and optional extra
 * parameters, built through Builder. createRequest checks that the component is not empty and that
 * at least one id was set. It then boxes the id array into a new ArrayList, so every Request gets
 * its own list that consumers may change.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 信息获取包装类
 *
 */
public class Request {

    public final String mComponent;
    /**
     * A mutable ArrayList; code that consumes the request may remove ids from it while filling
     * results.
     */
    public final List<Long> mIds;
    public final Map<String, String> mExtraParams;

    private Request(String component, List<Long> ids, Map<String, String> extraParams) {
        mComponent = component;
        mIds = ids;
        mExtraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 请求构建类
     */
    public static class Builder {
        private String mComponent;
        private long[] mIds;
        private Map<String, String> mExtraParams;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setComponent(String component) {
            mComponent = component;
            return this;
        }

        /**
         * Copies the array so later changes to the caller's array do not reach the request; a null
         * array throws NullPointerException on ids.length.
         */
        public Builder setIds(long[] ids) {
            int length = ids.length;
            mIds = new long[length];
            System.arraycopy(ids, 0, mIds, 0, length);
            return this;
        }

        /**
         * Stored as given; null is allowed and passed through to the Request.
         */
        public Builder setExtraParams(Map<String, String> extraParams) {
            mExtraParams = extraParams;
            return this;
        }

        public Request createRequest() {
            // Throws UIVException for a null or empty component or for a missing or empty id
            // array. Extra params are not checked.
            if (TextUtil.isEmpty(mComponent) || mIds == null || mIds.length <= 0) {
                throw new UIVException("invalid request");
            }
            // Boxes each id in order and keeps duplicates, e.g. {3, 7, 3} becomes [3, 7, 3].
            ArrayList<Long> ids = new ArrayList<>();
            for (long item : mIds) {
                ids.add(item);
            }

            return new Request(mComponent, ids, mExtraParams);
        }
    }
}
