/*
 * Runs as the onNext step of a frame load in FrameAnimationController, on the main thread. It puts
 * the loaded drawable into the controller's ImageView and then reports the controller's current
 * frameIndex to the frame listener, if one is set.
 */
package com.nd.module_im.im.widget;

import android.graphics.drawable.Drawable;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class DrawableSetter implements Action1 {
    final FrameAnimationController.FrameRunnable frameRunnable;

    DrawableSetter(FrameAnimationController.FrameRunnable frameRunnable) {
        this.frameRunnable = frameRunnable;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object value) {
        Drawable drawable = (Drawable) value;
        applyDrawable(drawable);
    }

    public void applyDrawable(Drawable drawable) {
        // A null drawable, which is returned when no skin resources exist, leaves the previous
        // image in place, yet the frame listener is still told the new index.
        if (drawable != null) {
            this.frameRunnable.getController().imageView.setImageDrawable(drawable);
        }
        if (this.frameRunnable.getController().frameListener != null) {
            this.frameRunnable.getController().frameListener.onAnimationFrameChanged(this.frameRunnable.getController().frameIndex);
        }
    }
}
