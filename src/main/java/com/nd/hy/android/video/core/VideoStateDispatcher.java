/*
 * Turns engine state callbacks into calls on the VideoPluginManager registered under a given name.
 * onStateChanged picks a handler by VideoState; each handler then picks the manager method by the
 * integer action and, for finished playback, by the type of info.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.engine.listener.VideoStateListener;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 转换规则,作为插件事件的派发处理者设计
 * VideoStateDispatcher 属于插件专门处理code码事件的派发
 */
public class VideoStateDispatcher implements VideoStateListener {

    /**
     * Set only by the constructor; each dispatch looks the manager up again by this name, so it
     * uses whatever getInstance returns at call time.
     */
    private String name;

    public VideoStateDispatcher(String name) {
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * States other than Preparing, Playing, Pause and Finish are ignored; a null state throws
     * NullPointerException at the switch.
     */
    @Override
    public void onStateChanged(VideoState state, int action, Object info) {
        switch (state) {
            case Preparing: // 准备中
                dispatchState(state);
                break;
            case Playing: //播放中
                dispatchAction(action, info);
                break;
            case Pause: //播放暂停
                dispatchKey(action);
                break;
            case Finish: //播放结束
                dispatchExtra(state, action, info);
                break;
            default:
                break;
        }
    }

    /**
     * 控制插件State状态
     */
    private void dispatchState(VideoState state) {
        VideoPluginManager.getInstance(name).onPreparing(state);
    }

    /**
     * 播放中的参数调节事件派发
     */
    private void dispatchAction(int action, Object info) {
        // Actions 17 and 18 need info to be a Float or the cast throws; any action not listed is
        // dropped.
        switch (action) {
            case 17:
                VideoPluginManager.getInstance(name).onAdjust((Float) info);
                break;
            case 18:
                VideoPluginManager.getInstance(name).onStart((Float) info);
                break;
            case 16:
                VideoPluginManager.getInstance(name).onReset();
                break;
            case 20:
                VideoPluginManager.getInstance(name).onStop();
                break;
            default:
                break;
        }
    }

    /**
     * 播放暂停状态的事件派发
     */
    private void dispatchKey(int key) {
        // Only key 33 is handled; other keys reach no manager method.
        switch (key) {
            case 33:
                VideoPluginManager.getInstance(name).onPause();
                break;
        }
    }

    /**
     * 播放结束事件派发,出错时附带 PlayError
     */
    private void dispatchExtra(VideoState status, int action, Object info) {
        // Any action other than 48 is treated as an error. When info is not a PlayError, including
        // null, a newly constructed PlayError is sent, so onError never gets null from here.
        if (action == 48) {
            VideoPluginManager.getInstance(name).onFinish(status);
        } else {
            if (info instanceof PlayError) {
                PlayError error = (PlayError) info;
                VideoPluginManager.getInstance(name).onError(status, error);
            } else {
                PlayError error = new PlayError();
                VideoPluginManager.getInstance(name).onError(status, error);
            }
        }
    }


}
