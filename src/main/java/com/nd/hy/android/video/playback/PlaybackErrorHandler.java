/*
 * Decides how playback recovers from a PlayError: retry the same video, reload from a shortened or
 * same-type fallback list, or finish with the error, logging analytics events along the way.
 * handleError dispatches on the error type and hands the outcome to the PlaybackErrorListener;
 * nothing happens when the listener is null. The removal helpers change the caller's fallback list
 * in place, so later calls see the shortened list.
 */
package com.nd.hy.android.video.playback;

import android.content.Context;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.PlayerEngineProvider;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.util.VideoAnalytics;
import com.nd.hy.android.video.util.VideoTypeFilter;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 播放器错误处理器
 */

public class PlaybackErrorHandler {

    /**
     * Weak so the handler does not keep the context alive; analytics calls receive null once it
     * has been collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Built once with the engine that PlayerEngineProvider returns at construction time.
     */
    private VideoTypeFilter typeFilter;

    public PlaybackErrorHandler(Context context) {
        contextRef = new WeakReference<>(context);
        typeFilter = new VideoTypeFilter(context, PlayerEngineProvider.getEngine());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * error must not be null whenever a listener is given, because its type is read first.
     */
    public void handleError(PlayError error, Video currentVideo, List<Video> fallbackVideos, PlaybackErrorListener errorListener) {
        if (errorListener != null){
            switch (error.getType()){
                // Transient failures retry the same video and leave the fallback list untouched.
                case NETWORK_ERROR:
                case IO_ERROR:
                case MEDIA_PLAYER_DEATH:
                case HW_ACC_ERROR: {
                    errorListener.retryPlay(error);
                    VideoAnalytics.onRetryPlay(contextRef.get(), currentVideo);
                    return;
                }
                // A system error drops the current video and plays on with whatever remains.
                case SYSTEM_ERROR:{
                    removeFailedAndReload(error, currentVideo, fallbackVideos, errorListener);
                    return;
                }
                // Unsupported media keeps the list intact but reloads only the videos of the
                // current video's type.
                case UNSUPPORTED_MEDIA:{
                    reloadSameTypeOrFinish(error, currentVideo, fallbackVideos, errorListener);
                    VideoAnalytics.onReloadSameType(contextRef.get(), currentVideo);
                    return;
                }
                // Undecodable media also drops the current video; it differs from SYSTEM_ERROR
                // only in the extra analytics event logged afterwards.
                case UNDECODE_MEDIA:{
                    dropFailedAndReload(error, currentVideo, fallbackVideos, errorListener);
                    VideoAnalytics.onUndecodableMedia(contextRef.get(), currentVideo);
                    return;
                }
                case EARLY_COMPLETE:{
                    // The extra is parsed as a decimal long and stored on every fallback as a
                    // Manual last position, e.g. extra "120000" makes each candidate carry
                    // position 120000. A null or non-numeric extra throws NumberFormatException
                    // before any listener call.
                    long position = Long.parseLong(error.getExtra());
                    for (Video fallback : fallbackVideos) {
                        fallback.setLastPositionType(Video.LastPositionType.Manual);
                        fallback.setLastPosition(position);
                    }
                    reloadSameTypeOrFinish(error, currentVideo, fallbackVideos, errorListener);
                    VideoAnalytics.onReloadSameType(contextRef.get(), currentVideo);
                    break;
                }
                // Every other type ends playback.
                default: {
                    errorListener.errorFinish(error);
                    VideoAnalytics.onErrorFinish(contextRef.get(), currentVideo);
                    return;
                }
            }

        }
    }

    /**
     * Only the first element equal to currentVideo is removed, and the loop breaks at once so the
     * for-each never continues over the list it just modified. Example: [A, B, A] with current A
     * becomes [B, A], which is then reloaded.
     */
    private void removeFailedAndReload(PlayError error, Video currentVideo, List<Video> fallbackVideos, PlaybackErrorListener errorListener) {
        // 删除当前视频
        for (Video fallback : fallbackVideos) {
            if (fallback.equals(currentVideo)){
                fallbackVideos.remove(fallback);
                VideoAnalytics.onVideoRemoved(contextRef.get(), currentVideo);
                break;
            }
        }

        // 是否还有回退列表
        if (fallbackVideos.size() > 0){
            VideoAnalytics.onReloadFallback(contextRef.get(), currentVideo);
            errorListener.reloadPlay(error, fallbackVideos);
            return;
        }

        errorListener.errorFinish(error);
    }

    /**
     * Unlike the removal helpers, this leaves fallbackVideos untouched and reloads a filtered
     * list, keyed by the type name of the current video.
     */
    private void reloadSameTypeOrFinish(PlayError error, Video currentVideo, List<Video> fallbackVideos, PlaybackErrorListener errorListener){
        // 筛选相同类型的视频
        List<Video> sameTypeVideos = typeFilter.filterByType(currentVideo.getType().getTypeName(), fallbackVideos);
        if (sameTypeVideos.size() > 0){
            errorListener.reloadPlay(error, sameTypeVideos);
            return;
        }
        errorListener.errorFinish(error);
    }

    /**
     * Same steps as removeFailedAndReload.
     */
    private void dropFailedAndReload(PlayError error, Video currentVideo, List<Video> fallbackVideos, PlaybackErrorListener errorListener){
        // 删除当前视频
        for (Video fallback : fallbackVideos) {
            if (fallback.equals(currentVideo)){
                fallbackVideos.remove(fallback);
                VideoAnalytics.onVideoRemoved(contextRef.get(), currentVideo);
                break;
            }
        }

        // 是否还有回退列表
        if (fallbackVideos.size() > 0){
            VideoAnalytics.onReloadFallback(contextRef.get(), currentVideo);
            errorListener.reloadPlay(error, fallbackVideos);
            return;
        }

        errorListener.errorFinish(error);
    }

    /**
     * Each handleError call with a listener ends in exactly one of these methods, unless parsing
     * the early-complete position throws.
     */
    public static interface PlaybackErrorListener {
        void retryPlay(PlayError error);
        void reloadPlay(PlayError error, List<Video> fallbacks);
        void errorFinish(PlayError error);
    }
}
