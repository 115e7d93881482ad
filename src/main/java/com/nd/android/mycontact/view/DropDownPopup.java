/*
 * Full-screen dimming overlay that drops below an anchor view: a PopupWindow wraps one translucent
 * View, and callers show it, dismiss it, ask whether it is up and can make taps on the mask call
 * their own listener.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.mycontact.R;
import com.nd.sdp.imapp.fix.Hack;

public class DropDownPopup {

    private PopupWindow popup = null;
    private Context context;
    private View maskView;

    public DropDownPopup(Context context) {
        this.context = context;

        popup = new PopupWindow(this.context);
        maskView = new View(context);
        // ARGB colour: black with alpha 0x8A, so content underneath stays visible but dimmed.
        maskView.setBackgroundColor(0x8A000000);
        popup = new PopupWindow(maskView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setAnimationStyle(R.style.popwin_anim_style);
        // Touches outside do not close the popup, and it fills the parent, so it closes only
        // through dismiss(), typically called from the mask listener.
        popup.setOutsideTouchable(false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show(View parent, int topOffset) {
        // Anchors at the parent's bottom-left with no horizontal shift and moves down by topOffset
        // pixels; SearchStateListener passes 10.
        popup.showAsDropDown(parent, 0, topOffset);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public void setMaskClickListener(View.OnClickListener listener) {
        // Making the mask focusable and clickable lets it consume taps on the dimmed area and
        // route them to the listener instead of the views below.
        maskView.setFocusable(true);
        maskView.setClickable(true);
        maskView.setOnClickListener(listener);
    }
    
    public boolean isShowing() {
        return popup.isShowing();
    }
}
