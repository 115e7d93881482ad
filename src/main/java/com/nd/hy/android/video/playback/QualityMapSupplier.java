package com.nd.hy.android.video.playback;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.functions.Func0;

/**
 * Deferred source for selectBestVideo that emits the quality map on each subscription.
 */
final class QualityMapSupplier implements Func0 {

    private final Map qualityMap;

    private QualityMapSupplier(Map qualityMap) {
        this.qualityMap = qualityMap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func0 create(Map qualityMap) {
        return new QualityMapSupplier(qualityMap);
    }

    @Override
    public Object call() {
        return VideoSourceSelector.emitQualityMap(qualityMap);
    }
}
