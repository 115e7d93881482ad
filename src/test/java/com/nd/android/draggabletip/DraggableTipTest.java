/*
 * Attaches an anonymous DraggableTip to a badge as its touch listener and logs its two callbacks
 * into a list, so each test compares the exact sequence. touch stores the ACTION_DOWN time in a
 * field, so the later MOVE, UP and CANCEL events of the same gesture carry it, as a real gesture
 * stream does. The three cases are a long drag ending in disappear, a short drag ending in a reset
 * with false, and a cancelled drag ending in a reset with true.
 */
package com.nd.android.draggabletip;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drag-to-dismiss unread badge as the tab bar joins it (a DraggableTip as touch listener of the badge); the tab
 * bar that does so (MainContainerActivity) is not the app's home screen, so the badge is put on the home screen.
 */
@RunWith(AppTestRunner.class)
public class DraggableTipTest {

    private TextView badge;
    private final List<String> events = new ArrayList<>();
    /**
     * Down time of the current gesture; set only on ACTION_DOWN and reused by every following
     * event.
     */
    private long downTime;

    @Before
    public void setUp() {
        Activity home = App.start();
        badge = new TextView(home);
        badge.setText("3");
        home.addContentView(badge, new android.view.ViewGroup.LayoutParams(40, 40));
        // Idles once so the badge is attached and laid out before any touch reaches it.
        App.idle();
        badge.setOnTouchListener(new DraggableTip(home, badge, android.R.color.holo_red_light) {
            @Override
            public void onDisappear(PointF pos) {
                events.add("disappear");
            }

            @Override
            public void onReset(boolean inRange) {
                events.add("reset " + inRange);
            }
        });
    }

    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        badge.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        App.idle();
    }

    @Test
    public void draggedFarAwayTheBadgeDisappears() {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        // Pressing hides the real badge; INVISIBLE rather than GONE keeps its layout space.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // Jumps from (20,20) to (500,600), far beyond the 40x40 badge, and moves once more before
        // the release.
        touch(MotionEvent.ACTION_MOVE, 500, 600);
        touch(MotionEvent.ACTION_MOVE, 510, 610);
        touch(MotionEvent.ACTION_UP, 510, 610);
        assertEquals("[disappear]", events.toString());
    }

    @Test
    public void shortDragSnapsBackAndShowsTheBadgeAgain() {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 30, 30);
        touch(MotionEvent.ACTION_UP, 30, 30);
        // Advances the main looper two seconds, so anything posted on release has run before the
        // callback and visibility are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[reset false]", events.toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void aCancelledDragShowsTheBadgeAgain() {
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_MOVE, 30, 30);
        touch(MotionEvent.ACTION_CANCEL, 30, 30);
        // No looper advance is needed here: the reset with inRange true is expected straight after
        // CANCEL.
        assertEquals("[reset true]", events.toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
