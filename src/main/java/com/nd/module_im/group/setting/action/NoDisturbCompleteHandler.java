/*
 * Completion callback for the no-disturb request started by NoDisturbItem; it only hides the
 * progress indicator the item showed when the request began.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class NoDisturbCompleteHandler implements Action0 {

    final NoDisturbItem owner;

    NoDisturbCompleteHandler(NoDisturbItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void call() {
        owner.dismissProgress();
    }
}
