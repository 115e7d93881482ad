/*
 * Sets a new avatar end to end: from the profile row, a picture is picked, cropped in
 * CropImageActivity and saved to the exercise service, and then the success toast and the results
 * are checked.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new avatar: the mine tab's profile row, a picture from the gallery, cropped (PortraitPicker, CropImageActivity), saved. */
@RunWith(AppTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void aPickedPictureIsCroppedAndSavedAsTheAvatar() throws Exception {
        EduApp.signIn("pat");
        // The save answers Code 0 with the new picture's URL.
        App.http("PUT", EXERCISE + "/user/saveimg", "{\"Code\":0,\"Data\":\"http://images.example/avatar/pat.jpg\"}");
        // The crop flow runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Writes an 800 by 600 PNG into the app's files folder; it is the picture that the gallery
        // pick returns.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.rl_my_info).performClick();
        Activity info = App.follow(home);
        assertEquals(PersonalInfoActivity.class, info.getClass());

        info.findViewById(R.id.btn_personal_pick_photo).performClick();
        // Picking a photo starts an ACTION_PICK screen for a result.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick as a gallery would, with the photo's file Uri as the data.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The pick's result makes the profile screen start the crop screen for a result, which
        // App.open then opens from that intent.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Activity cropper = App.open(crop.intent);
        assertEquals(CropImageActivity.class, cropper.getClass());
        // Commit is pressed only after the picture has loaded into the crop view.
        App.waitFor("the picture in the crop view", () -> ((ImageView) cropper.findViewById(R.id.src_img)).getDrawable() != null);
        cropper.findViewById(R.id.tv_commit).performClick();
        // the crop screen closes 200 ms after the cropped picture is saved
        App.waitFor("the crop to end", () -> {
            // Each check moves the main looper forward 200 ms, so the delayed close can run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return cropper.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // Hands the crop result back to the profile screen, which then uploads the avatar.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Waits for the avatar-updated toast that follows the saveimg answer.
        App.waitFor("the avatar saved", () -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The profile screen sets RESULT_OK for its own caller as well.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
