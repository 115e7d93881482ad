/*
 * Receives the level text fetched by GroupLevelItem and writes each value into that item's
 * valueView. Errors are only printed, so the row keeps whatever text it showed before, and
 * completion does nothing.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class LevelTextSubscriber extends Subscriber<CharSequence> {

    final GroupLevelItem owner;

    LevelTextSubscriber(GroupLevelItem owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(CharSequence charSequence) {
        setLevelText(charSequence);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * set level text
     *
     * @param charSequence charSequence
     */
    public void setLevelText(CharSequence charSequence) {
        // Touches a view, so it depends on the observeOn(mainThread) set in
        // GroupLevelItem.loadLevel.
        owner.valueView.setText(charSequence);
    }
}
