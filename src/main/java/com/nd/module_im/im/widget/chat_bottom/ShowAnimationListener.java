package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.animation.Animation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * At the end of the slide, the official account's menu gives way to the input bar.
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final ChatBottomView view;

    ShowAnimationListener(ChatBottomView view) {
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
        view.pspMenuLayout.setVisibility(View.GONE);
        view.bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
