package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * At the end of the slide, the input bar gives way to the official account's menu.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final ChatBottomView view;

    HideAnimationListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.bottomLayout.setVisibility(View.GONE);
        view.pspMenuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
