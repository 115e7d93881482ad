package com.nd.android.skin.inflater;

import android.content.Context;

/**
 * A stand-alone skin context whose resources are set by its owner (partial skins):
 * until {@link #setResources} is called it uses the context's own resources.
 */
public class AbstractJoinHandler extends SkinContext {

    public AbstractJoinHandler(Context context) {
        super(context);
    }
}
