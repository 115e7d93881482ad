/*
 * Plays a looping frame animation on an ImageView using skin drawables. start posts a
 * FrameRunnable to the handler. Each run advances frameIndex, loads the frame's drawable on the io
 * scheduler with SkinDrawableLoader and sets it on the main thread with DrawableSetter. On
 * completion, PostDelayedAction posts the same runnable again after the frame's duration. The
 * running flag and the identity of the current frameRunnable decide whether a run continues, so
 * stop and a later start both end older loops.
 */
package com.nd.module_im.im.widget;

import android.os.Handler;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帧动画控制器
 */
public final class FrameAnimationController {

    /**
     * 包含皮肤资源的一帧图像
     */
    class Frame {
        /**
         * Read directly by SkinDrawableLoader to find the frame's drawable.
         */
        int resId;
        private int duration;

        Frame(int resId, int duration) {
            this.resId = resId;
            this.duration = duration;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getDuration() {
            return this.duration;
        }
    }

    /**
     * 帧变化事件监听器
     */
    public static interface OnFrameChangeListener {
        /**
         * 每当帧进入下一个时，即回调该方法
         * @param frameId 进入下一个帧的ID
         */
        void onAnimationFrameChanged(int frameId);
    }

    /**
     * 停止播放事件监听器
     */
    public static interface OnAnimationStopListener {
        /**
         * 每当停止播放时，即回调该方法
         */
        void onAnimationStopped();
    }

    ImageView imageView;

    OnFrameChangeListener frameListener;

    /**
     * Index of the frame last shown; -1 means none yet, so the first nextFrame call yields 0.
     */
    int frameIndex;

    /**
     * Created with the looper of the thread that calls setImageView, so that thread needs a
     * Looper; run and PostDelayedAction post through it.
     */
    Handler handler;

    private ArrayList<Frame> frames;

    private boolean running;
    private boolean animating;
    private OnAnimationStopListener stopListener;
    private FrameRunnable frameRunnable;

    /**
     * @return 当前是否正处理帧动画播放
     */
    public boolean isAnimating() {
        return animating;
    }

    public FrameAnimationController(ImageView avatarView) {
        setImageView(avatarView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置动画效果被视显示到指定控件上
     */
    public void setImageView(ImageView avatarView) {
        // Each call starts a new empty frame list and a new Handler, so frames must be added again
        // after the view changes.
        this.frames = new ArrayList<Frame>();
        this.imageView = avatarView;
        this.handler = new Handler();

        if (isAnimating()) {
            stop();
        }
        running = false;
        animating = false;
        frameIndex = -1;
    }

    /**
     * 向帧动画的末尾添加动画
     *
     * @param resourceId 一帧图像的皮肤资源ID
     * @param duration   该帧的显示时长，单位为毫秒
     */
    public void addFrame(int resourceId, int duration) {
        frames.add(new Frame(resourceId, duration));
    }

    /**
     * Wraps to 0 after the last frame: with 3 frames, index 2 becomes 3 and then 0. With no
     * frames, get(0) throws, so at least one frame is needed before start.
     */
    private Frame nextFrame() {
        frameIndex++;
        if (frameIndex >= frames.size()) {
            frameIndex = 0;
        }
        return frames.get(frameIndex);
    }

    /**
     * 注册停止事件监听器
     */
    public void setOnAnimationStopListener(OnAnimationStopListener stopListener) {
        this.stopListener = stopListener;
    }


    /**
     * 注册帧变化事件监听器
     */
    public void setOnFrameChangeListener(OnFrameChangeListener frameListner) {
        this.frameListener = frameListner;
    }

    /**
     * 开始播放动画
     */
    public void start() {
        running = true;
        // While a loop is animating, start only sets running. Otherwise it creates a new
        // FrameRunnable, and replacing the field makes any older runnable return at its identity
        // check.
        if (!animating) {
            frameRunnable = new FrameRunnable();
            handler.post(frameRunnable);
        }
    }

    /**
     * 立刻停止播放动画
     */
    public void stop() {
        running = false;
        animating = false;
        // A frame whose load is in flight ends at its next run, because running is now false or a
        // newer loop has replaced it.
        handler.removeCallbacks(frameRunnable);
        if (stopListener != null) {
            stopListener.onAnimationStopped();
        }
    }

    class FrameRunnable implements Runnable {
        private FrameRunnable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 返回所属的动画控制器
         */
        FrameAnimationController getController() {
            return FrameAnimationController.this;
        }

        @Override
        public void run() {
            // A loop replaced by a later start ends silently.
            if (this != frameRunnable) {
                return;
            }
            // A stopped controller or a missing view ends the loop here: animating goes false and
            // the stop listener is told.
            if (!running || imageView == null) {
                animating = false;
                if (stopListener != null) {
                    stopListener.onAnimationStopped();
                }
                return;
            }

            animating = true;

            final Frame frame = nextFrame();

            // subscribeOn(io) runs the skin lookup off the main thread and observeOn(main) brings
            // the drawable back for the view; the next frame is scheduled only from the completion
            // action.
            Observable.just(imageView.getContext()).map(new SkinDrawableLoader(this, frame))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new DrawableSetter(this), new ErrorLogger(this),new PostDelayedAction(this, frame));
        }
    }
}
