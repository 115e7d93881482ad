/*
 * Adapts VideoSourceSelector.pickBestVideo to an RxJava Func1, so selectBestVideo can map the
 * emitted quality map to one Video. The map captured at creation becomes the first argument and
 * the emitted value, cast to a quality map, the second.
 */
package com.nd.hy.android.video.playback;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class BestVideoSelector implements Func1 {

    private final VideoSourceSelector selector;

    private final Map qualityMap;

    private BestVideoSelector(VideoSourceSelector selector, Map qualityMap) {
        this.selector = selector;
        this.qualityMap = qualityMap;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create(VideoSourceSelector selector, Map qualityMap) {
        return new BestVideoSelector(selector, qualityMap);
    }

    @Override
    public Object call(Object o) {
        return selector.pickBestVideo(qualityMap, (Map<Quality, List<Video>>) o);
    }
}
