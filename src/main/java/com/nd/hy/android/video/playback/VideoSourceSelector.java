/*
 * Chooses which Video of a quality-to-list map to play, checking http and https URLs over the
 * network and any other URL as a local file path. The public select methods build deferred
 * Observables whose steps are the small Func and Action adapters in this package, which call back
 * into the package-private methods here, so no check runs until subscription. Failed remote checks
 * that carry an error log are forwarded to the error listener registered for sourceId.
 */
package com.nd.hy.android.video.playback;

import android.content.Context;
import android.text.TextUtils;

import com.hy.nd.android.video.common.util.ErrorReporter;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.util.MapValuesFlattener;
import com.nd.hy.android.video.util.RemoteUrlChecker;
import com.nd.hy.android.video.util.VideoAnalytics;
import com.nd.hy.android.video.core.VideoErrorNotifier;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.d.a_2;

/**
 * 视频源文件选择器。
 */
public class VideoSourceSelector {

    /**
     * Weak so the selector does not keep the context alive; analytics and error messages then get
     * null once it has been collected.
     */
    private WeakReference<Context> contextRef;
    private String sourceId;
    /**
     * Bit set read by isLocalOnly (value 1) and collectPlayable (value 2); e.g. flags 3 enables
     * both.
     */
    private int flags;

    public VideoSourceSelector(Context context, String sourceId, int flags) {
        this.contextRef = new WeakReference<>(context);
        this.sourceId = sourceId;
        this.flags = flags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isLocalOnly() {
        return (flags & 1) > 0;
    }

    /**
     * Resolves to the first playable video in the map's key iteration order, or null when none is
     * playable.
     */
    public Observable<Video> selectBestVideo(Map<Quality, List<Video>> videoMap) {
        return Observable.defer(QualityMapSupplier.create(videoMap))
                .map(BestVideoSelector.create(this, videoMap))
                .b(a_2.e());
    }

    /**
     * Both arguments are the same map object when reached through selectBestVideo.
     */
    Video pickBestVideo(Map<Quality, List<Video>> source, Map<Quality, List<Video>> target) {
        return pickFirstPlayable(source);
    }

    /**
     * The failed video is removed from the caller's map before the rest is collected, so the map
     * stays shortened after subscription.
     */
    public Observable<List<Video>> selectFallbackVideos(Video failedVideo, Map<Quality, List<Video>> videoMap) {
        return Observable.defer(FallbackMapSupplier.create(videoMap))
                .doOnNext(DiscardFailedAction.create(this, failedVideo))
                .map(PlayableListMapper.create(this))
                .b(a_2.e());
    }

    final void discardFailedVideo(Video failedVideo, Map<Quality, List<Video>> videoMap) {
        removeVideo(failedVideo, videoMap);
    }

    /**
     * Example: with bit 2 set and {HD:[a,b], SD:[c]} where only b and c are playable, the result
     * is [b, c]; without it, all three videos are returned and none is checked.
     */
    final List<Video> collectPlayable(Map<Quality, List<Video>> videoMap) {
        return (flags & 2) > 0
                ? collectPlayableList(videoMap) // collect one
                : MapValuesFlattener.flatten(videoMap); // return all
    }

    /**
     * Emits the first playable entry of the list, or null when none is.
     */
    public Observable<Video> selectFromList(List<Video> videos) {
        return Observable.defer(ListSupplier.create(videos))
                .b(a_2.e())
                .map(PlayableFinder.create(this));
    }

    /**
     * The empty-URL test also appears in isPlayable, but here it skips empty entries before any
     * check event is logged; the loop stops at the first playable entry, so later URLs are never
     * checked.
     */
    final Video findPlayable(List<Video> videos) {
        for (Video video : videos) {
            String videoUrl = video.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl) && isPlayable(video)) {
                return video;
            }
        }
        return null;
    }

    /**
     * The map's key iteration order decides which quality wins; a key mapped to null makes
     * findPlayable throw NullPointerException.
     */
    private Video pickFirstPlayable(Map<Quality, List<Video>> videoMap) {
        Video video = null;
        for (Quality quality : videoMap.keySet()) {
            video = findPlayable(videoMap.get(quality));
            if (video != null){
                break;
            }
        }
        return video;
    }

    /**
     * Matches the key by identity with the video's quality, then List.remove drops the first entry
     * equal to the video; if the quality is not a key, the map stays unchanged.
     */
    private void removeVideo(Video failedVideo, Map<Quality, List<Video>> sourceMap) {
        for (Quality q : sourceMap.keySet()) {
            if(failedVideo.getQuality() == q){
                sourceMap.get(q).remove(failedVideo);
                break;
            }
        }
    }

    private List<Video> collectPlayableList(Map<Quality, List<Video>> videoMap){
        List<Video> candidates = new ArrayList<>();
        for (Quality quality : videoMap.keySet()) {
            Video playable = findPlayable(videoMap.get(quality));
            if (playable != null){
                candidates.add(playable);
            }
        }
        return candidates;
    }

    private boolean isPlayable(Video video) {
        VideoAnalytics.onCheckStart(contextRef.get(), video);
        boolean playable = false;
        String videoUrl = video.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoAnalytics.log(this, "video checking : " + videoUrl);
            playable = (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) ? checkRemoteUrl(video) : isLocalFileReady(new File(videoUrl));
        }
        VideoAnalytics.onCheckResult(contextRef.get(), video, playable);
        return playable;
    }

    /**
     * Any failure counts as not playable: ErrorLogException is forwarded with the video's details,
     * NullPointerException goes only to ErrorReporter, and other exceptions propagate.
     */
    private boolean checkRemoteUrl(Video video) {
        try {
            return RemoteUrlChecker.isAvailable(video.getVideoUrl());
        } catch (ErrorLogException e) {
            reportError(video, e);
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Checks existence only, not size or readability.
     */
    private boolean isLocalFileReady(File file) {
        return file.exists();
    }

    /**
     * A null message sends nothing, and any exception from building or sending the message is
     * reported instead of thrown.
     */
    private void reportError(Video video, ErrorLogException e) {
        try{
            UploadErrorMessage msg = e.getErrorMessage(contextRef.get(), video);
            if (msg != null){
                VideoErrorNotifier.getListener(sourceId).onVideoError(msg);
            }
        }catch (Exception cx){
            ErrorReporter.report(cx);
        }
    }

    /**
     * Called by QualityMapSupplier at subscription time; emits the same map object once.
     */
    static Observable emitQualityMap(Map<Quality, List<Video>> videoMap) {
        return Observable.just(videoMap);
    }

    static Observable emitList(List<Video> videos){
        return Observable.just(videos);
    }

    static Observable emitFallbackMap(Map<Quality, List<Video>> videoMap) {
        return Observable.just(videoMap);
    }
}
