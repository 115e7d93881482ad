/*
 * Stateless Rx mapping function shared as one instance; each item goes to
 * VideoPluginManager.mapPluginFetch and that result is emitted.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.plugin.frame.core.PluginFrameContext;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class PluginFetchMapper implements Func1 {

    private static final PluginFetchMapper INSTANCE = new PluginFetchMapper();

    private PluginFetchMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object packet) {
        // Items must be PluginFrameContext; anything else throws ClassCastException inside the
        // stream.
        PluginFrameContext context = (PluginFrameContext) packet;
        return VideoPluginManager.mapPluginFetch(context);
    }
}
