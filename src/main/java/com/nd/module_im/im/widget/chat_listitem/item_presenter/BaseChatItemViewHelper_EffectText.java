package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.view.ViewGroup;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The shared bubble parts of an effect-text (flash chat) message; the bubble shows its own time.
 */
public class BaseChatItemViewHelper_EffectText extends BaseChatItemViewHelper {

    public BaseChatItemViewHelper_EffectText(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
