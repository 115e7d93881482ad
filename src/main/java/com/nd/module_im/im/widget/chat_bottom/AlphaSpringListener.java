/*
 * Fades a fixed group of views in step with a rebound spring: each spring update copies the
 * spring's current value onto the alpha of every view in the array given at construction.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.nd.sdp.imapp.fix.Hack;

class AlphaSpringListener extends SimpleSpringListener {

    final ChatBottomView view;

    final View[] views;

    AlphaSpringListener(ChatBottomView view, View[] views) {
        this.view = view;
        this.views = views;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // 以弹簧当前值作为透明度
        float value = (float) spring.getCurrentValue();
        for (View v : views) {
            // Values are passed to setAlpha without clamping, so the spring's range decides the
            // alpha range.
            v.setAlpha(value);
        }
    }
}
