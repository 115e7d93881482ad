/*
 * Ties the text-effect chooser button's enabled state to whether the input holds @-mentions,
 * checked after every edit. The other two TextWatcher callbacks do nothing.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

class EffectButtonTextWatcher implements TextWatcher {

    final ChatBottomView view;

    EffectButtonTextWatcher(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This runs after every edit. The effect chooser is disabled while collectAtUids finds
     * @-mentions in the text and re-enabled otherwise.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // With no effect button, every edit is ignored.
        if (view.effectChooseButton != null) {
            if (view.collectAtUids(s) != null) {
                // The inner isEnabled checks change the button only on a transition, so
                // setImageResource and setEnabled do not rerun on each keystroke. Both branches
                // set the same image.
                if (view.effectChooseButton.isEnabled()) {
                    view.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                    view.effectChooseButton.setEnabled(false);
                }
            } else {
                if (!view.effectChooseButton.isEnabled()) {
                    view.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                    view.effectChooseButton.setEnabled(true);
                }
            }
        }
    }
}
