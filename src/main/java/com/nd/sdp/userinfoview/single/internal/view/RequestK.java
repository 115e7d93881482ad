/*
 * Groups an InfoKey, a creation id and a list of views for one request; the fields are final, but
 * the list is kept as the caller passed it.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.List;

/**
 * Request的Key
 */
public class RequestK {

    private final InfoKey mInfoKey;
    private final List<UserInfoView> mViews;
    private final long mCreateId;

    /**
     * Package-private, so only code in this package creates these keys.
     */
    RequestK(InfoKey infoKey, List<UserInfoView> views, long createId) {
        mInfoKey = infoKey;
        mViews = views;
        mCreateId = createId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InfoKey getInfoKey() {
        return mInfoKey;
    }

    public List<UserInfoView> getViews() {
        return mViews;
    }

    public long getCreateId() {
        return mCreateId;
    }

}
