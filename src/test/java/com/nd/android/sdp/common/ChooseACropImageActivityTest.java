/*
 * Runs the single-photo crop flow from start to finish. The test writes a file, publishes its path
 * through a provider registered at the media store authority, and starts ChooseACropImageActivity.
 * It then picks the picture in PhotoPickerActivity's grid and hands each result back to the
 * chooser until the chooser returns both paths. The static pictures list is shared with
 * PhotoPickerActivityTest, which fills it with its own files before registering the same provider.
 * Each next screen is taken, in order, from the intents recorded by the application shadow.
 */
package com.nd.android.sdp.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick one photo and crop it. The IM screens that start it (group avatar) are not in the build, so the test uses its
 * starter method. The device's media store is a stand-in provider listing one picture; the crop screen (another
 * app) answers OK.
 */
@RunWith(AppTestRunner.class)
public class ChooseACropImageActivityTest {

    /**
     * Absolute path of the written file, set before the flow starts and compared against every
     * result.
     */
    static String picture;
    /** What the media store lists; the crop test lists the one picture. */
    public static java.util.List<String> pictures = new java.util.ArrayList<>();

    /** Stand-in for the device's media store: every query lists the pictures. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric can hand queries to
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow the caller's projection, so any query gets a cursor of
            // the shape it asked for; selection and sort are ignored, and rows come in list order.
            MatrixCursor c = new MatrixCursor(projection);
            for (int n = 0; n < pictures.size(); n++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // _data is the path and media_type is 1, which is
                    // MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE. date_added counts down from
                    // 1000 and _id counts up from 1, and every other column is 1; for the second
                    // picture (n = 1), for example, date_added is 999 and _id is 2.
                    row[i] = col.equals("_data") ? pictures.get(n) : col.equals("media_type") ? 1 : col.equals("parent") ? 10
                            : col.equals("date_added") ? 1000 - n : col.equals("_id") ? n + 1 : 1;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods store nothing and answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void pickAPhotoAndCropIt() throws Exception {
        Activity home = App.start();
        File file = new File(home.getCacheDir(), "DCIM/IMG_1.jpg");
        // The cache directory has no DCIM folder of its own, so it is created before the file is
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The test compares only paths, so a few fixed bytes are enough content.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        }
        picture = file.getAbsolutePath();
        // Cleared first because the list is static and PhotoPickerActivityTest may have left its
        // three paths in it.
        pictures.clear();
        pictures.add(picture);
        // Registering under MediaStore.AUTHORITY sends the picker's media queries to
        // MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Granted before the flow starts, so a check for this permission by the screens succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ChooseACropImageActivity.start(home, 5);
        // Runs the queued main-looper work so the start request is recorded before it is read.
        App.idle();
        Intent toChooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chooser = App.open(toChooser);
        assertTrue(chooser instanceof ChooseACropImageActivity);
        // Opening the chooser starts the picker by itself, and that intent is taken next.
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhotoPickerActivity picker = (PhotoPickerActivity) App.open(toPicker);

        // the grid lists the camera cell and the picture; tap the picture, then done
        RecyclerView grid = (RecyclerView) picker.findViewById(picker.getResources().getIdentifier("recyclerView", "id", picker.getPackageName()));
        // The grid fills in the background, so the count is polled until it reaches two.
        App.waitFor("two pictures", () -> grid.getAdapter().getItemCount() >= 2);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 1 is the picture; a cell is created and bound through the adapter and then
        // clicked, standing in for a tap on the grid.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(1));
        grid.getAdapter().bindViewHolder(cell, 1);
        cell.itemView.performClick();
        ((Button) ReflectionHelpers.getField(picker, "doneButton")).performClick();
        // The done button finishes the picker with its result set.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        PhotoPickerResult chosen = picked.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
        // The selection holds exactly the one written path.
        assertEquals("[" + picture + "]", String.valueOf(chosen.getPathList()));

        // the chooser gets the picture and asks the crop screen to crop it to a file of the app
        shadowOf(chooser).receiveResult(toPicker, Activity.RESULT_OK, picked);
        // Once the picker's OK result arrives, the chooser starts the crop request for the
        // original picture, given as a file URI.
        Intent toCrop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), toCrop.getData());
        // The crop result carries an empty intent; this is enough for the chooser to finish with
        // OK and both paths.
        shadowOf(chooser).receiveResult(toCrop, Activity.RESULT_OK, new Intent());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(picture, result.getStringExtra(ChooseACropImageActivity.IMAGE_ORIGINAL_PATH));
        // Only the /crop/crop_ part of the output path is fixed, so the rest of the name is not
        // checked.
        assertTrue(result.getStringExtra(ChooseACropImageActivity.CROP_IMAGE_PATH).contains("/crop/crop_"));
    }
}
