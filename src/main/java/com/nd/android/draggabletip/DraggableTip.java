/*
 * Turns a touch on an anchor view into a drag of a DraggableTipView shown in a WindowManager
 * overlay. On ACTION_DOWN the anchor is hidden, and the tip view is attached to it with this
 * object as listener and added as an overlay. Later events of the gesture go to the tip view while
 * it has a parent. The tip view reports back through disappear, which swaps it for a short pop
 * animation and then calls onDisappear, or through reset, which shows the anchor again and calls
 * onReset. The setters forward their values to the tip view.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class DraggableTip implements View.OnTouchListener, DraggableTipView.OnDisappearListener {

    private WindowManager.LayoutParams mParams;
    private Handler mHandler;

    private DraggableTipView mGooView;

    private final Context mContext;

    private View point;

    public DraggableTip(final Context context, final View view, int stickyRadius) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }

        if (view == null) {
            throw new IllegalArgumentException("view must not be null");
        }

        mContext = context;
        point = view;
        mGooView = new DraggableTipView(mContext, view, stickyRadius);
        mParams = new WindowManager.LayoutParams();
        // Translucent pixel format for the overlay windows; the same params object is used for
        // both the tip view and the pop animation.
        mParams.format = PixelFormat.TRANSLUCENT;

        // Handler on the main looper, so the delayed removal of the pop overlay runs on the UI
        // thread.
        mHandler = new Handler(mContext.getMainLooper());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置拖拽提示球的颜色
     */
    public void setColorRes(int colorRes){
        if (mGooView != null){
            mGooView.setColorRes(colorRes);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN){
            // Stops the parent, such as a scrolling list, from taking over the gesture once
            // dragging starts.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            Log.d("TAG", "rawX: "+event.getRawX()+" rawY: "+event.getRawY());
            mGooView.attach(v, this);
            GooViewManager.getInstance().addOverlay(mContext, mGooView, mParams);
            point.setVisibility(View.INVISIBLE);
        }
        // addOverlay swallows failures; if the tip view never got attached, it has no parent and
        // the events are not forwarded.
        if (mGooView.getParent() != null){
            mGooView.onTouchEvent(event);
        }
        // Always consumes the event, so this listener keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void disappear(final PointF pos) {
        GooViewManager.getInstance().removeOverlay(mContext, mGooView);

        ImageView rip = new ImageView(mContext);
        rip.setImageResource(R.drawable.anim_bubble_pop);
        AnimationDrawable rippleDrawable = (AnimationDrawable)rip.getDrawable();

        final AnchorLayout anchor = new AnchorLayout(mContext);
        // The anchor layout is centred at pos, with y reduced by the status bar height from
        // ViewUtils. The anchor view itself stays invisible on this path.
        anchor.setCenter((int) pos.x, (int) pos.y - ViewUtils.getStatusBarHeight(point));
        anchor.addView(rip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GooViewManager.getInstance().addOverlayView(mContext, anchor, mParams);
        rippleDrawable.start();
        // The pop overlay is removed after 501 ms, without the window-token check that
        // removeOverlay makes.
        mHandler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                GooViewManager.getInstance().removeOverlayImmediately(mContext, anchor);
            }
        }, 501);
        // Called straight away, while the pop animation is still playing.
        onDisappear(pos);
    }

    public abstract void onDisappear(PointF pos);

    @Override
    public void reset(final boolean isOutOfRange) {

        if (point != null) {
            point.setVisibility(View.VISIBLE);
        }
        GooViewManager.getInstance().removeOverlay(mContext, mGooView);
        onReset(isOutOfRange);
    }

    public abstract void onReset(boolean inRange);

    /**
     * 设置最远可拖动距离
     */
    public void setFarestDragDistance(@IntRange(from = 0) int distance) {
        // @IntRange is only a lint hint, so the range is checked at runtime here.
        if (distance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }

        if (mGooView != null) {
            mGooView.setFarestDragDistance(distance);
        }
    }

    /**
     * 设置重置距离
     */
    public void setResetDistance(@IntRange(from = 0) int distance) {
        if (distance < 0) {
            throw new IllegalArgumentException("distance must not be negative");
        }

        if (mGooView != null) {
            mGooView.setResetDistance(distance);
        }
    }

    /**
     * 设置贴附圆半径
     */
    public void setStickCircleRadiusDip(int radius) {

        if (mGooView != null) {
            mGooView.setStickCircleRadiusDip(radius);
        }
    }

    /**
     * 设置贴附圆最小半径
     */
    public void setStickCircleMinRadiusDip(int radius) {

        if (mGooView != null) {
            mGooView.setStickCircleMinRadiusDip(radius);
        }
    }

}
