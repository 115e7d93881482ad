package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap in the input box closes the emotion/more panels and brings up the keyboard.
 */
class EditTextClickListener implements View.OnClickListener {
    final ChatBottomView view;

    EditTextClickListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        view.emotionView.setVisibility(View.GONE);
        view.bottomFunctionPager.setVisibility(View.GONE);
        view.effectChooseView.setVisibility(View.GONE);
        view.hideMenuPanelAnimated();
        view.showKeyboard();
    }
}
