/*
 * Mapping step for selectFallbackVideos that turns the emitted quality map into a list through
 * collectPlayable: with flag bit 2 set, one checked playable video per quality, otherwise every
 * video in the map without any check.
 */
package com.nd.hy.android.video.playback;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class PlayableListMapper implements Func1 {

    private final VideoSourceSelector selector;

    private PlayableListMapper(VideoSourceSelector selector) {
        this.selector = selector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create(VideoSourceSelector selector) {
        return new PlayableListMapper(selector);
    }

    @Override
    public Object call(Object o) {
        return selector.collectPlayable((Map<Quality, List<Video>>) o);
    }
}
