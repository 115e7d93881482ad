/*
 * Fetches the share configuration of one course through the plain app client and returns the
 * payload once the response is checked for an error.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.ShareConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * What a course shares.
 */
public class ShareManager {

    public ShareManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ShareConfig getShareConfig(int courseId) throws BizException {
        // The course id is passed in rather than read from the user state, so the configuration of
        // any course can be fetched.
        BaseEntry<ShareConfig> entry = AppClient.INSTANCE.getApi().getShareConfig(courseId);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
