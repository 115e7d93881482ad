/*
 * Rx action that delivers one fixed PlayError to each VideoPlugin it is called with, via
 * VideoPluginManager.onInfoCallback; an item that is not a VideoPlugin fails the cast.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

final class InfoCallback implements Action1 {

    private final PlayError info;

    private InfoCallback(PlayError info) {
        this.info = info;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 create(PlayError info) {
        return new InfoCallback(info);
    }

    @Override
    public void call(Object plugin) {
        VideoPluginManager.onInfoCallback(info, (VideoPlugin) plugin);
    }
}
