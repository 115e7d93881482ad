/*
 * Opens the developer tools with event_open_devtool on a started app, then follows the activity it
 * starts. One test picks an item of the log level dialog and reads log4j's root level. Another
 * lists the component version dialog's items. The third expects the performance button to open
 * ShowPerformListActivity.
 */
package com.nd.component.devtool;

import android.app.Activity;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.component.R;
import com.nd.component.ShowPerformListActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The developer tools opened by the event event_open_devtool: the log level chooser, the component versions and the performance list. */
@RunWith(AppTestRunner.class)
public class DevToolTest {

    /**
     * No sign-in is needed. The tools are expected as the next activity started from the first
     * screen.
     */
    private static Activity openDevTool() {
        Activity home = App.start();
        AppFactory.instance().triggerEvent(home, "event_open_devtool", new MapScriptable());
        return App.follow(home);
    }

    @Test
    public void chosenLogLevelBecomesTheRootLevel() {
        Activity devTool = openDevTool();
        devTool.findViewById(R.id.btn_devtool_changeLogLevel).performClick();
        App.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView levels = dialog.getListView();
        // Position 4, the fifth row, is expected to set the root level to ERROR.
        levels.performItemClick(levels.getAdapter().getView(4, null, levels), 4, 4);
        App.idle();
        assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
    }

    @Test
    public void componentVersionsListWhatTheAppIsBuiltFrom() {
        Activity devTool = openDevTool();
        devTool.findViewById(R.id.btn_devtool_showComponentVersion).performClick();
        // Polled until the latest dialog is a MaterialDialog.
        App.waitFor("the component versions", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        android.widget.ListAdapter items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            // Each item is followed by '|'. contains("|x|") therefore matches one whole item after
            // the first, and startsWith matches the whole first item.
            listed.append(items.getItem(i)).append('|');
        }
        assertTrue(listed.toString(), listed.toString().contains("|io.reactivex:rxjava:1.3.8|")
                && listed.toString().startsWith("com.android.support:support-v4:28.0.0|"));
    }

    @Test
    public void performanceButtonOpensTheStartRecords() {
        Activity devTool = openDevTool();
        devTool.findViewById(R.id.btn_devtool_perform).performClick();
        // The button is expected to start the start-records list directly.
        assertEquals(ShowPerformListActivity.class, App.follow(devTool).getClass());
    }
}
