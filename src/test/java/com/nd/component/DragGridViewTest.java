/*
 * Drives the tab editor, opened from the "my" tab of a signed-in tab home, by dispatching
 * MotionEvents straight to its DragGridView, with App.idle after each event. One test drags the
 * first tile onto the second and presses back. It then checks the order saved under "show_items",
 * that the editor is finishing, and the tab bar's new order. The other test lifts a tile, ends the
 * gesture with ACTION_CANCEL and checks that position 0 is visible again.
 */
package com.nd.component;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nd.component.util.MainComponentUtils;
import com.nd.component.view.DragGridView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab editing from the "my" tab: a tab dragged to another place keeps that place after back, and the tab home shows it. */
@RunWith(AppTestRunner.class)
public class DragGridViewTest {

    @Test
    public void draggedTabOrderIsSavedAndTheTabHomeReloadsItsTabsOnBack() throws Exception {
        // The property is set after the home opens but before the "my" tab is clicked, so it is in
        // place when the self tab and the editor are reached.
        MainContainerActivity main = MainContainerTest.signedInHome();
        // an app whose tab home shows the tabs as the user ordered them
        AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component").getComponentConfigBean()
                .setProperty("is_open_self_tab", "true");
        // myTab is the bar's second item. Its page is hosted inside main's LocalActivityManager,
        // which is why getCurrentActivity returns the self tab here.
        MainContainerTest.myTab(main).performClick();
        App.idle();
        Activity selfTab = main.getLocalActivityManager().getCurrentActivity();
        selfTab.findViewById(R.id.rl_set_tags).performClick();
        // The editor is expected as the next activity started from the tab home, not from the
        // hosted self tab.
        Activity edit = App.follow(main);
        assertEquals(DragGridViewActivity.class, edit.getClass());

        DragGridView grid = (DragGridView) edit.findViewById(R.id.dragGridView_show);
        // Before the drag, position 0 holds the chat tab and position 1 holds the "my" tab, the
        // same order as the bar's "消息|我的|".
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // Moves the first tile onto the second. Afterwards main_self_tab is expected to come
        // before chat_list.
        drag(grid, first, second);
        edit.findViewById(R.id.btn_back).performClick();

        // Read after the back click has saved the order. indexOf returns -1 for a missing id, so a
        // missing main_self_tab fails the self >= 0 check. A missing chat_list makes self < -1
        // false.
        String saved = MainComponentUtils.readSharedString(edit, "show_items");
        int self = saved.indexOf("main_self_tab");
        assertTrue(saved, self >= 0 && self < saved.indexOf("chat_list"));
        assertTrue(edit.isFinishing());
        // Polled rather than read once. The expected text is the earlier "消息|我的|" with the two
        // tabs swapped.
        App.waitFor("the tabs in the new order", () -> App.texts(main.findViewById(R.id.main_foot_layout)).equals("我的|消息|"));
    }

    @Test
    public void aDragCancelledByTheSystemPutsTheTabBack() {
        MainContainerActivity main = MainContainerTest.signedInHome();
        MainContainerTest.myTab(main).performClick();
        App.idle();
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.rl_set_tags).performClick();
        Activity edit = App.follow(main);
        DragGridView grid = (DragGridView) edit.findViewById(R.id.dragGridView_show);
        View first = grid.getChildAt(0);
        // One downTime t is shared by the whole gesture. The event times are t, t+50 and t+100.
        long t = SystemClock.uptimeMillis();
        // getLeft and getTop are relative to the grid, which matches dispatching to the grid
        // itself. For example, a tile at left 0 with width 100 gives x = 50.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        App.idle();
        // A 5 px move starts the drag, which hides the lifted tile, while staying over the same
        // tile.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 5, y + 5, 0));
        App.idle();
        assertEquals(View.INVISIBLE, first.getVisibility());
        // a parent takes the gesture over: the grid gets a cancel instead of a finger-up
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, x + 5, y + 5, 0));
        App.idle();
        // Child 0 is looked up again rather than reusing first, so the check holds for whichever
        // view now sits at position 0.
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
    }

    /**
     * One down at the centre of from, a single move straight to the centre of to, then the up
     * there, all with the same downTime.
     */
    private static void drag(View grid, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float x0 = from.getLeft() + from.getWidth() / 2f, y0 = from.getTop() + from.getHeight() / 2f;
        float x1 = to.getLeft() + to.getWidth() / 2f, y1 = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        App.idle();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        App.idle();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        App.idle();
    }
}
