package com.nd.hy.android.commons.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A {@link BackgroundTask} under the name the older screens use.
 */
public abstract class SafeAsyncTask<T> extends BackgroundTask<T> {
    public SafeAsyncTask() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
