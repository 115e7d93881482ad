/*
 * Exercises PopMenuDialog two ways: with a touch on the popmenu test page, whose third item shows
 * its own title in a toast, and with a dialog built here from PopMenuItems that share one
 * listener. awaitText polls until the menu's items exist. find then walks the dialog's view tree
 * depth-first for the TextView with the text and returns its nearest clickable ancestor. Both
 * tests end by checking that the item click also dismissed the menu.
 */
package com.nd.module_popmenu;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.module_popmenu.model.PopMenuItemOnClickListener;
import com.nd.module_popmenu.test.ModulePopMenuTestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The pop-up menu: items given as a callback (the menu test page of PopMenuComponent) and as a click listener (the chat's long-press menu). */
@RunWith(AppTestRunner.class)
public class PopMenuDialogTest {

    @Test
    public void touchOnTheTestPageShowsTheMenuWhoseItemRunsItsCallback() throws InterruptedException {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.social.popmenu/test_page");
        Activity page = App.follow(home);
        assertEquals(ModulePopMenuTestActivity.class, page.getClass());
        View root = page.findViewById(R.id.root_layout);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at (100, 200) is dispatched before the latest dialog is taken as the
        // menu.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        PopMenuDialog menu = (PopMenuDialog) ShadowDialog.getLatestDialog();
        View item = awaitText(menu, "Title [ 3 ]");
        item.performClick();
        App.idle();
        assertEquals("Title [ 3 ]", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

    @Test
    public void listenerItemIsToldItsIndexAndTheMenu() throws InterruptedException {
        Activity home = App.start();
        final List<Object> clicks = new ArrayList<>();
        PopMenuItemOnClickListener listener = new PopMenuItemOnClickListener() {
            @Override
            public void onClick(int index, PopMenuDialog dialog) {
                // Each click records its index and then the dialog, so one click adds two entries.
                // Clicking 转发, the second of the two items, must give index 1 and this same
                // dialog.
                clicks.add(index);
                clicks.add(dialog);
            }
        };
        List<PopMenuItem> items = new ArrayList<>();
        items.add(new PopMenuItem("复制", 0, listener));
        items.add(new PopMenuItem("转发", 0, listener));
        PopMenuDialog menu = new PopMenuDialog(home);
        menu.setMenuItems(items);
        menu.showFrom(home, 50, 50);
        awaitText(menu, "转发").performClick();
        App.idle();
        assertEquals(2, clicks.size());
        assertEquals(1, clicks.get(0));
        assertEquals(menu, clicks.get(1));
        assertFalse(menu.isShowing());
    }

    /** The clickable view holding the text, once the menu has built its items (they are built off the main thread). */
    private static View awaitText(PopMenuDialog menu, String text) throws InterruptedException {
        assertNotNull(menu);
        // waitFor re-runs the lookup until the items built off the main thread are attached; find
        // then runs once more to return the view.
        App.waitFor("menu item " + text, () -> find(menu.getWindow().getDecorView(), text) != null);
        return find(menu.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence by content, so styled text still matches a plain
        // String.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // The walk goes up from the matched TextView through View parents and returns the
            // first one with a click listener. It stops at the root, whose parent is not a View.
            // If no ancestor is clickable, this branch yields nothing and the search goes on.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p;
                }
            }
        }
        // The search is depth-first over children in index order, and the first match wins, so
        // repeated text resolves to the earliest item.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
