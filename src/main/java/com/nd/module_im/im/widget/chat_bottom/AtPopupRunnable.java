/*
 * A runnable that shows the chat bottom view's popup window directly above the anchor. It does
 * nothing if the popup is null or the anchor is not attached to a window.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.view.View;
import android.view.ViewGroup;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the "recent picture" pop-up just above the anchor once the anchor is laid out.
 */
class AtPopupRunnable implements Runnable {
    final ChatBottomView view;
    final View anchor;

    AtPopupRunnable(ChatBottomView view, View anchor) {
        this.view = view;
        this.anchor = anchor;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // With no window token the anchor is not attached, and showing a popup then would fail
        // with a bad-token error.
        if (view.popupWindow == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = view.popupWindow.getContentView();
        // Measured without constraints so the content's natural height is known before the popup
        // is shown.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drop-down normally sits under the anchor. Shifting it up by the anchor height plus the
        // popup height puts its bottom at the anchor's top; for example, 48 + 120 gives an offset
        // of -168.
        view.popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
    }
}
