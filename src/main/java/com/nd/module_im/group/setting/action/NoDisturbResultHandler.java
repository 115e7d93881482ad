/*
 * Success callback for the no-disturb request. The value emitted by NoDisturbSetter is the state
 * that was just applied, and it is shown on NoDisturbItem's switch.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class NoDisturbResultHandler implements Action1<Boolean> {

    final NoDisturbItem owner;

    NoDisturbResultHandler(NoDisturbItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Boolean result) {
        handleResult(result);
    }

    public void handleResult(Boolean enabled) {
        owner.showNoDisturb(enabled);
    }
}
