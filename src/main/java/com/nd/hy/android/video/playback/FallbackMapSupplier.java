/*
 * Deferred source for selectFallbackVideos: each subscription calls emitFallbackMap, which emits
 * the quality map captured at creation once.
 */
package com.nd.hy.android.video.playback;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Func0;

final class FallbackMapSupplier implements Func0 {

    private final Map qualityMap;

    private FallbackMapSupplier(Map qualityMap) {
        this.qualityMap = qualityMap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func0 create(Map qualityMap) {
        return new FallbackMapSupplier(qualityMap);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.emitFallbackMap(qualityMap);
    }
}
