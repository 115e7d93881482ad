package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A long press on the effect text goes to the bubble's long-click listener (its message menu).
 */
class EffectTextLongClickListener implements View.OnLongClickListener {
    final ChatItemView_EffectText view;

    EffectTextLongClickListener(ChatItemView_EffectText view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return view.longClickListener != null && view.longClickListener.onLongClick(view);
    }
}
