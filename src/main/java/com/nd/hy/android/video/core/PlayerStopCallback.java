/*
 * Stateless Rx action, shared as a single instance, that calls onVideoPlayerStop on each
 * VideoPlugin it receives; items of any other type fail the cast.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class PlayerStopCallback implements Action1 {

    private static final PlayerStopCallback INSTANCE = new PlayerStopCallback();

    private PlayerStopCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object plugin) {
        ((VideoPlugin) plugin).onVideoPlayerStop();
    }
}
