/*
 * Builds a PluginPictureLongClickListener with four menu items, long-presses a local picture file
 * under a given URL, and drives the AlertDialog it shows. Each test first calls longPress, which
 * restarts the app, reports external storage as mounted, writes the picture and waits for the
 * latest dialog. It then calls choose, which clicks the row whose text equals a resource label.
 * The row counts show that the menu depends on the URL: the http URL gives three rows and the file
 * URL gives two. Results are read from the file system or from the next started activity.
 */
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SystemShareClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The long-press menu of a picture, built as the chat's picture viewer builds it (RichItemPresenter); the viewer is
 * part of the IM screens that are not in the build, so the test long-presses through the listener on the home screen.
 */
@RunWith(AppTestRunner.class)
public class PluginPictureLongClickListenerTest {

    /**
     * Set by longPress and read by the tests for resource labels.
     */
    private static Activity home;
    /**
     * Set by longPress; the save test compares its length with the copy's.
     */
    private static File picture;

    private static AlertDialog longPress(String url) throws Exception {
        home = App.start();
        // Storage is reported as mounted before the menu is built, because the save test writes to
        // the public pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = new File(home.getCacheDir(), "pic_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3});
        }
        PluginPictureLongClickListener listener = new PluginPictureLongClickListener.Builder()
                .addLongClickItem(new ViewInBrowseClickItem())
                .addLongClickItem(new SaveClickItem())
                .addLongClickItem(new SystemShareClickItem())
                .addLongClickItem(new QRDetectClickItem())
                .build();
        // Both the URL and the local file are passed in; each test's result shows which one an
        // item acts on.
        listener.onLongClick(home, url, picture, null);
        // The dialog appears after queued work runs, so the test polls until ShadowDialog has one.
        App.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(AlertDialog menu, String label) {
        for (int i = 0; i < menu.getListView().getCount(); i++) {
            // Rows match only when the adapter item equals the label text exactly.
            if (label.equals(menu.getListView().getItemAtPosition(i))) {
                shadowOf(menu).clickOnItem(i);
                // Idling after the click lets the item's action finish before the test checks its
                // effect.
                App.idle();
                return;
            }
        }
        // A missing label fails the test with the label's text rather than an index error.
        throw new AssertionError("no item " + label);
    }

    @Test
    public void saveCopiesThePictureToThePicturesFolder() throws Exception {
        AlertDialog menu = longPress("http://img.example/pic_1.jpg");
        // Four items were added but this http URL shows three rows; the test does not check which
        // one is dropped.
        assertEquals(3, menu.getListView().getCount());
        choose(menu, home.getString(com.nd.android.sdp.photoviewpager.longclick.R.string.photo_viewpager_save));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pic_1.jpg");
        assertTrue(saved.getPath(), saved.isFile());
        // The copy keeps the file name pic_1.jpg and has the same length as the source.
        assertEquals(picture.length(), saved.length());
    }

    @Test
    public void openInBrowserViewsTheUrl() throws Exception {
        AlertDialog menu = longPress("https://img.example/pic_1.jpg");
        choose(menu, home.getString(com.nd.android.sdp.photoviewpager.longclick.R.string.photo_viewpager_view_picture_in_browse));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The browser request carries the URL unchanged as its data.
        assertEquals("https://img.example/pic_1.jpg", view.getDataString());
    }

    @Test
    public void shareSendsThePictureThroughTheChooser() throws Exception {
        AlertDialog menu = longPress("file:///local/pic_1.jpg");
        // A file URL gives one row fewer than the http URL.
        assertEquals(2, menu.getListView().getCount());
        choose(menu, home.getString(com.nd.android.sdp.photoviewpager.longclick.R.string.photo_viewpager_share));
        // peek leaves the intent in place, so the getNextStartedActivity call below still gets it.
        App.waitFor("the chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send request in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)).contains("pic_1.jpg"));
    }
}
