/*
 * Side-effect step used by selectFallbackVideos: for each emitted quality map it asks the selector
 * to remove the failed video from the list under that video's quality. The map is changed in
 * place, so the following mapping step already sees it without the failed entry.
 */
package com.nd.hy.android.video.playback;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

final class DiscardFailedAction implements Action1 {

    private final VideoSourceSelector selector;
    private final Video video;

    private DiscardFailedAction(VideoSourceSelector selector, Video video) {
        this.selector = selector;
        this.video = video;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 create(VideoSourceSelector selector, Video video) {
        return new DiscardFailedAction(selector, video);
    }

    @Override
    public void call(Object o) {
        selector.discardFailedVideo(video, (Map<Quality, List<Video>>) o);
    }
}
