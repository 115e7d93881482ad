/*
 * Two checks of the photo picker: a multiple pick capped at two, and the Utils.decodeFile scaling
 * helper. The first test fills ChooseACropImageActivityTest's shared pictures list with three
 * files and registers its MediaStoreStandIn provider. It then starts the picker with a
 * PickerConfig and taps grid cells through the adapter. The second test writes a blank PNG and
 * decodes it at a larger size.
 */
package com.nd.android.sdp.common.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.nd.android.sdp.common.ChooseACropImageActivityTest;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.js.Utils;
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
 * Picking several photos, opened as the chat's photo action opens it (startWithConfig; the chat is not in the build).
 * The media store is the stand-in of ChooseACropImageActivityTest listing three pictures.
 */
@RunWith(AppTestRunner.class)
public class PhotoPickerActivityTest {

    @Test
    public void pickUpToTheMaximumInTheOrderTapped() throws Exception {
        Activity home = App.start();
        // The list is static, so it may still hold the crop test's path and is cleared first.
        ChooseACropImageActivityTest.pictures.clear();
        for (int i = 1; i <= 3; i++) {
            File file = new File(home.getCacheDir(), "DCIM/IMG_" + i + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The last byte is i, so the three files differ in content.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) i});
            }
            // List order is the provider's row order, so pictures.get(0) is IMG_1, the first row,
            // with date_added 1000.
            ChooseACropImageActivityTest.pictures.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(ChooseACropImageActivityTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // The config allows at most two picks, shows the camera cell, leaves out video and asks
        // for the original.
        PhotoPickerActivity.startWithConfig(home, 19, new PickerConfig.Builder().setMaxCount(2).setNeedOriginal(true)
                .setShowCamera(true).setVideo(false).build());
        // App.follow opens the activity that home just started.
        PhotoPickerActivity picker = (PhotoPickerActivity) App.follow(home);
        RecyclerView grid = (RecyclerView) picker.findViewById(picker.getResources().getIdentifier("recyclerView", "id", picker.getPackageName()));
        App.waitFor("four pictures", () -> grid.getAdapter().getItemCount() >= 4);
        // Four cells are the camera cell plus the three pictures, so pictures sit at positions 1
        // to 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        // tap the third picture, then the first, then the second: the second is one too many
        for (int position : new int[]{3, 1, 2}) {
            RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(position));
            grid.getAdapter().bindViewHolder(cell, position);
            cell.itemView.performClick();
        }
        Button done = ReflectionHelpers.getField(picker, "doneButton");
        // The label reads (2/2): the tap at position 2 came after the limit was reached and added
        // nothing. The text is also the failure message.
        assertTrue(done.getText().toString(), done.getText().toString().contains("(2/2)"));
        done.performClick();

        Intent result = shadowOf(picker).getResultIntent();
        PhotoPickerResult chosen = result.getParcelableExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2);
        // Paths come back in tap order: position 3 holds pictures.get(2) and position 1 holds
        // pictures.get(0), while position 2's path is absent.
        assertEquals("[" + ChooseACropImageActivityTest.pictures.get(2) + ", " + ChooseACropImageActivityTest.pictures.get(0) + "]",
                String.valueOf(chosen.getPathList()));
    }

    /** The JS pick's image helper: a square picture asked for as a larger square comes back at the size asked for. */
    @Test
    public void aSquarePictureIsScaledToASquareTarget() throws Exception {
        File file = new File(App.start().getCacheDir(), "square.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 200x200 bitmap is written as PNG; PNG is lossless, so the quality value of
            // 100 has no effect.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The asked size of 300x300 is larger than the 200x200 source, so the call must scale up
        // to match.
        Bitmap decoded = Utils.decodeFile(file.getPath(), 300, 300, false);
        // Width and height are joined into one string, so a failure shows both numbers.
        assertEquals("300x300", decoded.getWidth() + "x" + decoded.getHeight());
    }
}
