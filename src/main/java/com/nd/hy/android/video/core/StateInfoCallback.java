/*
 * Rx action that carries a VideoState together with a PlayError and delivers both to each
 * VideoPlugin it is called with, through VideoPluginManager.onStateInfoCallback.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class StateInfoCallback implements Action1 {

    private final VideoState state;

    private final PlayError info;

    private StateInfoCallback(VideoState state, PlayError info) {
        this.state = state;
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 create(VideoState state, PlayError info) {
        return new StateInfoCallback(state, info);
    }

    @Override
    public void call(Object plugin) {
        // The argument must be a VideoPlugin; any other item makes the cast throw
        // ClassCastException.
        VideoPluginManager.onStateInfoCallback(state, info, (VideoPlugin) plugin);
    }
}
