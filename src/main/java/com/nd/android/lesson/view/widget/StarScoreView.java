/*
 * Turns touches into a whole-star score on top of StarView's drawing. Each down, move and up maps
 * the touch's x position to a star number and passes it to setScore, which clamps it and redraws.
 * An up also calls performClick, so click listeners and accessibility see the gesture. getScore
 * rounds the stored float back to an int.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Five stars the user taps or drags across to give a whole score from 1 to 5.
 */
public class StarScoreView extends StarView {

    public StarScoreView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getScore() {
        // The score can be fractional when set through StarView.setScore(float); Math.round rounds
        // halves up, so 2.5 gives 3.
        return Math.round(score);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes nothing; returning false lets the touch go to other handlers.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                // The size is 0 or less before layout, or when padding takes all the space;
                // skipping avoids dividing by it.
                if (size > 0) {
                    int value = (int) Math.ceil((event.getX() - getPaddingLeft()) / size);
                    setScore(Math.max(1, Math.min(STARS, value)));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                // Cancel and other actions get View's default handling; the score keeps the last
                // value set.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
