package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A Context that also tells which component an event or JS call is for.
 */
public class SmcContext extends ContextWrapper {

    private final String mComponentId;

    public SmcContext(Context base, String componentId) {
        super(base);
        mComponentId = componentId;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public Context getContext() {
        return getBaseContext();
    }
}
