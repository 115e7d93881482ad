/*
 * Frame layout that stacks a full-size ImageView for the frames under a centred progress spinner,
 * which starts hidden. play starts a FrameAnimator at once from cached unpacked files; otherwise
 * it registers on EventBus2 and starts a download, whose completed or cancelled event then starts
 * playback or reports the finish. Detaching from the window unregisters, cancels any download and
 * stops any animator.
 */
package com.nd.player.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.player.bean.InteractionResource;
import com.nd.player.c.CacheDirectory;
import com.nd.player.c.FrameAnimator;
import com.nd.player.callback.FinishCallback;
import com.nd.player.download.DownloadEventBroadcaster;
import com.nd.player.download.DownloadThread;
import com.nd.player.parser.InteractionResourceParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Plays an interaction animation of the content service: a cached one at once, otherwise after
 * downloading and unpacking it (a progress indicator shows meanwhile). When the animation ends, or
 * the download fails, the finish callback is told.
 */
public class InteractionPlayerLayout extends FrameLayout {

    private final ImageView frameView;
    private final ProgressBar progressBar;
    /**
     * Kept from the last play call. It is handed to the animator, and it is called directly when
     * the download is cancelled.
     */
    private FinishCallback finishCallback;
    private FrameAnimator animator;
    private DownloadEventBroadcaster download;

    public InteractionPlayerLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public InteractionPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call replaces the stored callback and, on the download path, the stored download
     * reference.
     */
    public void play(String dentryId, FinishCallback callback) {
        this.finishCallback = callback;
        CacheDirectory cache = CacheDirectory.getInstance(getContext());
        // Whether the cached description exists decides the path. On a hit, the cached directory
        // is parsed on the calling thread.
        if (cache.hasAnimateXml(dentryId)) {
            start(new InteractionResourceParser().parse(cache.getUnzippedDir(dentryId)));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Registration happens before the download starts, so the view is already listening
            // when the completion event arrives.
            EventBus2.register(this);
            download = new DownloadEventBroadcaster(getContext(), new DownloadThread(getContext(), dentryId));
            download.startDownload();
        }
    }

    /**
     * Shared by both paths: hides the spinner, then creates and starts a new animator with the
     * stored callback.
     */
    private void start(InteractionResource resource) {
        progressBar.setVisibility(View.GONE);
        animator = new FrameAnimator(resource, frameView, finishCallback);
        animator.start();
    }

    @ReceiveEvents(name = "download.ACTION_COMPELETED")
    private void onDownloaded(Bundle data) {
        EventBus2.unregister(this);
        // The event bundle carries the parsed resource as a Serializable under the key
        // interaction_data.
        start((InteractionResource) data.getSerializable("interaction_data"));
    }

    @ReceiveEvents(name = "download.ACTION_CANCEL")
    private void onDownloadFailed(Bundle data) {
        // A cancelled download ends without any animation: the spinner is hidden and the callback,
        // if set, is told the playback finished.
        EventBus2.unregister(this);
        progressBar.setVisibility(View.GONE);
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here means a view removed during a download no longer receives the
        // completion event.
        EventBus2.unregister(this);
        if (download != null) {
            download.cancelDownload();
        }
        if (animator != null) {
            animator.stop();
        }
        super.onDetachedFromWindow();
    }
}
