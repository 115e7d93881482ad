package com.nd.module_im.group.setting.presenter;

import android.os.Handler;
import android.os.Looper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.level.IGroupLevelFunctionListener;

/**
 * Reloads the detail silently when the group level function is switched on or off, so the level
 * row comes and goes with it.
 */
class LevelFunctionListener implements IGroupLevelFunctionListener {
    final GroupSettingPresenter presenter;

    LevelFunctionListener(GroupSettingPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLevelFunctionChanged(boolean enable) {
        // the level function tells its listeners on its own thread; the reload's guard and views belong to the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (presenter.view != null) {
                    presenter.loadDetail(false);
                }
            }
        });
    }
}
