/*
 * A vertical picker drawn directly on the canvas. It measures itself to fit a set number of rows
 * and draws the adapter's texts for the rows around the current index, with the middle row darker.
 * Vertical finger drags become steps of whole rows. Row height comes from the paint's text size,
 * so measuring, drawing and touch all use the same unit. setCurrentItem is where a drag changes
 * the index: it clamps the index to the adapter's range and tells each changing listener the old
 * and new index. Nothing is drawn, and no move happens, until an adapter with items is set.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.hermes.assist.listener.OnWheelChangeListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: it shows a number of items around the current one, the current one in the
 * middle under the foreground; dragging up or down moves the current item, and each change is
 * told to the changing listeners.
 */
public class WheelView extends View {

    private ArrayWheelAdapter adapter;
    /**
     * Rows drawn around and including the current one. Drawing uses count/2 rows above and below,
     * so 5 gives two rows on each side of the middle.
     */
    private int visibleItems = 5;
    private int currentItem;
    private Drawable foreground;
    private final List<OnWheelChangeListener> changingListeners = new ArrayList<OnWheelChangeListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Y of the previous touch event and the drag distance not yet turned into whole rows. The
     * distance is positive when the finger moves up.
     */
    private float lastY;
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
    }

    public void setCurrentItem(int index) {
        // With no adapter, or an empty one, the call does nothing and no listener is told.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped to 0..count-1: with 10 items, 12 becomes 9 and -3 becomes 0. An index equal to
        // the current one tells no one.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Loops over a copy, so a listener may add listeners during the callback without
            // breaking the loop.
            for (OnWheelChangeListener l : new ArrayList<OnWheelChangeListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setWheelBackground(int resId) {
        // 0 keeps the current background.
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    public void setWheelForeground(int resId) {
        // 0 removes the foreground.
        foreground = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    public void addChangingListener(OnWheelChangeListener listener) {
        changingListeners.add(listener);
    }

    private int itemHeight() {
        // Row height is 2.2 times the text size. At 16sp on a screen with scaled density 2, 32 px
        // text gives rows of 70 px.
        return (int) (paint.getTextSize() * 2.2f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly visibleItems rows plus padding, unless the parent's spec caps or fixes
        // the height; the width follows the parent's spec.
        int height = resolveSize(itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int h = itemHeight();
        int centerY = getHeight() / 2;
        if (foreground != null) {
            // The foreground covers only the middle row, centred on the view's vertical middle,
            // and so marks the current item.
            foreground.setBounds(0, centerY - h / 2, getWidth(), centerY + h / 2);
            foreground.draw(canvas);
        }
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            CharSequence text = adapter.getItemText(currentItem + i);
            // Rows for which the adapter gives null text, including indexes it does not cover,
            // stay blank.
            if (text == null) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting (descent+ascent)/2 moves the baseline so the text's vertical centre sits
            // on the row's centre; ascent is negative, so this pushes the baseline down.
            float y = centerY + i * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps parent views from taking over the gesture, so a scrolling container cannot
                // steal the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up adds to dragged, which moves the wheel toward later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Whole rows are taken and the rest is kept: with 70 px rows, a 150 px drag moves
                // 2 items and leaves 10 px for the next move. The cast truncates toward zero, so
                // downward drags give negative steps in the same way.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger counts as a click, so click listeners and accessibility
                // services see the gesture.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
