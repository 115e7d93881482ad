/*
 * Relative layout that forwards every size change to one optional listener after the base class
 * has handled it.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Root of the chat screen: reports its size changes (the soft keyboard coming and going).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnSizeChange {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Holds at most one listener: setting a new one replaces the old, and null turns reporting
     * off.
     */
    private OnSizeChange onSizeChange;

    public ResizeRelativeLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnSizeChange(OnSizeChange onSizeChange) {
        this.onSizeChange = onSizeChange;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base call runs first, so the layout's own state is updated before the listener
        // reacts.
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener gets both the new and old sizes, so it can compare them. For example, h
        // 1000 against oldh 1800 means the layout shrank by 800 pixels.
        if (onSizeChange != null) {
            onSizeChange.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
