package com.nd.android.skin.inflater;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A stand-alone skin context whose resources are set by its owner (partial skins):
 * until {@link #setResources} is called it uses the context's own resources.
 */
public class PartialSkinContext extends SkinContext {

    public PartialSkinContext(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
