package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.OnEffectSelectedListener;

class EffectSelectListener implements OnEffectSelectedListener {

    final EffectLoadSubscriber subscriber;

    EffectSelectListener(EffectLoadSubscriber subscriber) {
        this.subscriber = subscriber;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelected(int position, int type) {
        if (subscriber.view.effectInputPreview != null) {
            // A position of -1 is skipped and leaves the preview unchanged. Any other position is
            // shown, its effect type passed to setEffectType, then refreshed.
            if (position != -1) {
                subscriber.view.effectInputPreview.setVisibility(View.VISIBLE);
                subscriber.view.setEffectType(type);
                subscriber.view.refreshEffectPreview();
            }
        }
    }
}
