package com.nd.module_im.im.util;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Turns the touch events of a view into down, move, up, click and long click. A long click fires
 * when the finger stays put for the long-press timeout; a click is an up without a move or a long
 * click. Subclasses override the callbacks they need; each returns whether it used the event.
 */
public class GestureHandler {

    private static final int TOUCH_SLOP = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;
    private boolean longClicked;

    private final Runnable longClickRunnable = new Runnable() {
        @Override
        public void run() {
            longClicked = onLongClick(downX, downY);
        }
    };

    public GestureHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Feeds one touch event; returns whether a callback used it. */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                moved = false;
                longClicked = false;
                handler.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
                return onDown(x, y);
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(x - downX) > TOUCH_SLOP || Math.abs(y - downY) > TOUCH_SLOP)) {
                    moved = true;
                    handler.removeCallbacks(longClickRunnable);
                }
                boolean used = onMove(lastX, lastY, x, y);
                lastX = x;
                lastY = y;
                return used || longClicked;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longClickRunnable);
                boolean clicked = !moved && !longClicked && onClick();
                return onUp(x, y) || clicked || longClicked;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longClickRunnable);
                return false;
            default:
                return false;
        }
    }

    protected boolean onDown(float x, float y) {
        return false;
    }

    /** The finger moved from (upX, upY) to (lastX, lastY). */
    protected boolean onMove(float upX, float upY, float lastX, float lastY) {
        return false;
    }

    protected boolean onUp(float x, float y) {
        return false;
    }

    protected boolean onLongClick(float x, float y) {
        return false;
    }

    protected boolean onClick() {
        return false;
    }
}
