/*
 * Runs when a frame's drawable load completes and posts the same FrameRunnable again on the
 * controller's handler after that frame's duration in milliseconds. This keeps the animation
 * looping until the runnable's own checks end it.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class PostDelayedAction implements Action0 {
    final FrameAnimationController.FrameRunnable owner;
    final FrameAnimationController.Frame frame;

    PostDelayedAction(FrameAnimationController.FrameRunnable frameRunnable, FrameAnimationController.Frame frame) {
        this.owner = frameRunnable;
        this.frame = frame;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        this.owner.getController().handler.postDelayed(this.owner, this.frame.getDuration());
    }
}
