/*
 * Root layout that reports soft-keyboard changes based on its own height changes. A shrink by more
 * than a quarter of the screen height reports the keyboard as shown, together with the lost
 * height. A growth by more than a quarter reports it as hidden.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：高度变化时判断软键盘是否弹出并回调
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    /** 屏幕高度（像素） */
    public int screenHeight;

    private OnSizeChangedListener mListener;

    public interface OnSizeChangedListener {
        /**
         * @param shown      软键盘是否显示
         * @param heightDiff 布局被压缩的高度
         */
        void onSizeChange(boolean shown, int heightDiff);
    }

    public CustomRelativeLayoutView(Context context) {
        this(context, null);
    }

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, which is not a keyboard change.
        if (mListener == null || oldh == 0) {
            return;
        }
        // 高度缩小超过屏幕的 1/4 视为软键盘弹出
        int heightDiff = oldh - h;
        // Example: with screenHeight 1920 the threshold is 480. Shrinking from 1800 to 1100 (a
        // difference of 700) reports shown with 700, growing back reports hidden, and a change of
        // 300 px reports nothing.
        if (heightDiff > screenHeight / 4) {
            mListener.onSizeChange(true, heightDiff);
        } else if (h - oldh > screenHeight / 4) {
            mListener.onSizeChange(false, 0);
        }
    }
}
