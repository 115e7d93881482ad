package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A Context that also tells which component an event or JS call is for.
 */
public class SmcContext extends ContextWrapper {

    private final String mComponentId;

    public SmcContext(Context base, String componentId) {
        super(base);
        mComponentId = componentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return mComponentId;
    }

    public Context getContext() {
        return getBaseContext();
    }
}
