/*
 * Rx action holding one list; each VideoPlugin it is called with gets that same list through
 * VideoPluginManager.onSetListCallback. Items that are not plugins fail the cast.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

final class SetListCallback implements Action1 {

    private final List items;

    private SetListCallback(List items) {
        this.items = items;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Action1 create(List items) {
        return new SetListCallback(items);
    }

    @Override
    public void call(Object plugin) {
        VideoPluginManager.onSetListCallback(items, (VideoPlugin) plugin);
    }
}
