package com.nd.module_im.group.dialog;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Receives the outcome of a group's last-level reset. Errors are only printed, and each boolean
 * result is passed to onResult.
 */
class LevelUpgradeSubscriber extends Subscriber<Boolean> {
    final LevelUpgradeDialog dialog;

    LevelUpgradeSubscriber(LevelUpgradeDialog ld) {
        dialog = ld;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Boolean aBoolean) {
        onResult(aBoolean);
    }

    public void onResult(Boolean aBoolean) {

    }
}
