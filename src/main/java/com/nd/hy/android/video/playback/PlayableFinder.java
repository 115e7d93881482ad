/*
 * Mapping step for selectFromList that turns the emitted list into the first video whose URL is
 * non-empty and passes the selector's playability check, or into null when none does.
 */
package com.nd.hy.android.video.playback;

import com.nd.hy.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

final class PlayableFinder implements Func1 {

    private final VideoSourceSelector selector;

    private PlayableFinder(VideoSourceSelector selector) {
        this.selector = selector;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Func1 create(VideoSourceSelector selector) {
        return new PlayableFinder(selector);
    }

    @Override
    public Object call(Object o) {
        return selector.findPlayable((List<Video>) o);
    }
}
