/*
 * Under native graphics, writes a 30×20 red PNG to the cache directory and uploads it with
 * ContentService.doUploadFile to the signed-in user's /avatar/<uid>/<uid>.jpg path. The listener's
 * answer is put in an AtomicReference and waited on. AvatarManager then shows the avatar in a new
 * ImageView, and the test polls until the drawable's centre pixel is red.
 */
package com.nd.contentService;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.contentService.transfer2.TransferListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The signed-in user's avatar, uploaded to the content service at its avatar path, shown by AvatarManager. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarManagerTest {

    @Test
    public void uploadedAvatarIsShownForTheUser() throws Exception {
        Activity home = App.start();
        long uid = App.login("alice").getUserId();

        // Uniform red, so the centre pixel is red even after the avatar is cut to a circle.
        Bitmap red = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File png = new File(home.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DownloadTask up = new DownloadTask();
        up.targetFile = png;
        // For uid 42, remark is "42.jpg" and the path is "/avatar/42/42.jpg", even though the
        // bytes are PNG.
        up.remark = uid + ".jpg";
        up.dentryPath = "/avatar/" + uid + "/" + uid + ".jpg";
        // A random session string for each run.
        up.session = UUID.randomUUID().toString();
        // Set once, to "ok" or to "error" plus the exception, by the listener. It is read by the
        // waitFor below, which may run on another thread.
        final AtomicReference<String> uploaded = new AtomicReference<>();
        ContentService.instance.doUploadFile(home, up, 0, 0, 0, new TransferListener() {
            @Override
            public void onProgressed(String taskKey, long per, long total) {
            }

            @Override
            public void onUploadSuccess(String taskKey, Dentry object, String md5) {
                uploaded.set("ok");
            }

            @Override
            public void onDownloadSuccess(String taskKey, String localPath, String dentryId) {
            }

            @Override
            public void onException(String taskKey, String errorCode, boolean isDownload, Exception e) {
                uploaded.set("error " + e);
            }

            @Override
            public void onRefreshSession(DownloadTask task) throws ResourceException {
            }
        }, false);
        // Waits for either answer. The next line then requires "ok".
        App.waitFor("the avatar upload's answer", () -> uploaded.get() != null);
        assertEquals("ok", uploaded.get());

        ImageView view = new ImageView(home);
        AvatarManager.displayAvatar(uid, view);
        // Polled: the view's current drawable is fetched and drawn again on each round.
        App.waitFor("the red avatar shown", () -> centerColour(view.getDrawable()) == Color.RED);
    }

    /** The colour at the middle of a drawable (the avatar is shown cut to a circle). */
    private static int centerColour(Drawable d) {
        // 0 is transparent black in ARGB and never equals Color.RED, so an absent or unsized
        // drawable keeps the wait going.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 0;
        }
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The bounds are set to the bitmap's size, so the drawable fills the bitmap it is drawn
        // into.
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        // For example, a 30×20 drawable is sampled at (15, 10).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
