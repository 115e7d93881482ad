package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * At the end of the slide, one layout gives way to the other: the input bar to the official
 * account's menu, or the menu back to the input bar.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final View hidden;
    final View shown;

    HideAnimationListener(View hidden, View shown) {
        this.hidden = hidden;
        this.shown = shown;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
