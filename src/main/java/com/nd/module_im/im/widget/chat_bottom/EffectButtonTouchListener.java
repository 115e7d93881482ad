/*
 * Collapses the bottom panels when the text-effect button is pressed. On finger down it hides the
 * menu panel with animation, hides the emotion, function pager, effect chooser and preview views,
 * resets the button image and focuses the input.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

class EffectButtonTouchListener implements View.OnTouchListener {

    final ChatBottomView view;

    EffectButtonTouchListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏底部的表情和功能面板
            view.hideMenuPanelAnimated();
            view.emotionView.setVisibility(View.GONE);
            view.bottomFunctionPager.setVisibility(View.GONE);
            view.effectChooseView.setVisibility(View.GONE);
            view.effectInputPreview.setVisibility(View.GONE);
            view.effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            view.inputEditText.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
