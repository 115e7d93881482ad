/*
 * Rx action bound to one VideoState; each VideoPlugin it receives is passed with that state to
 * VideoPluginManager.onStateCallback. One instance can serve many plugins, since call changes no
 * field.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class StateCallback implements Action1 {

    private final VideoState state;

    private StateCallback(VideoState state) {
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 create(VideoState state) {
        return new StateCallback(state);
    }

    @Override
    public void call(Object plugin) {
        VideoPluginManager.onStateCallback(state, (VideoPlugin) plugin);
    }
}
