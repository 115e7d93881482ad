/*
 * Puts an animation zip on the server the app talks to, calls PlayerManager.play with a dentry id,
 * and taps continue in the dialog it shows. The player activity that follows is polled until its
 * ipl_player layout holds an ImageView with a drawable. The cache must then hold the unpacked
 * Animate.xml for that id. The second test first leaves a 100-byte .tmp file of the same zip in
 * the interaction cache, and the download must still end in a playable animation.
 */
package com.nd.player;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.nd.player.activity.InteractionPlayerActivity;
import com.nd.player.c.CacheDirectory;
import com.nd.up91.p148.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Animation player: off Wi-Fi the player asks first; going on downloads the animation from the content service, unpacks and plays it. */
@RunWith(com.nd.up91.p148.AppTestRunner.class)
public class PlayerManagerTest {

    @Test
    public void playAsksOffWifiThenDownloadsUnpacksAndPlays() throws Exception {
        // The zip is stored before App.start(), so it is in place before the app makes any
        // request.
        put("/svc29/v0.1/download", animationZip());
        Activity home = App.start();

        PlayerManager.getInstance().play(home, "dentry-1");
        Dialog ask = ShadowDialog.getLatestDialog();
        // Tapping continue in the off-Wi-Fi prompt is what leads to the player activity followed
        // next.
        ask.getWindow().findViewById(R.id.tv_download_continue).performClick();
        Activity player = App.follow(home);
        App.waitFor("the animation shown", () -> {
            android.view.ViewGroup l = (android.view.ViewGroup) player.findViewById(R.id.ipl_player);
            // The first child must be an ImageView with a drawable set, which means a frame from
            // the zip was decoded.
            return l != null && l.getChildCount() > 0 && ((android.widget.ImageView) l.getChildAt(0)).getDrawable() != null;
        });

        assertEquals(InteractionPlayerActivity.class, player.getClass());
        assertTrue(CacheDirectory.getInstance(home).hasAnimateXml("dentry-1"));
        android.view.ViewGroup layout = (android.view.ViewGroup) player.findViewById(R.id.ipl_player);
        assertTrue(((android.widget.ImageView) layout.getChildAt(0)).getDrawable() != null);
        // Once the animation shows, the layout's second child must be GONE.
        assertEquals(View.GONE, layout.getChildAt(1).getVisibility());
    }

    @Test
    public void downloadLeftHalfDoneIsTakenWholeFromAServerThatSendsTheWholeFile() throws Exception {
        byte[] zip = animationZip();
        put("/svc29/v0.1/download", zip);
        Activity home = App.start();
        // an earlier run stopped after the first bytes; the stand-in server answers the resume with the whole file
        try (OutputStream tmp = new java.io.FileOutputStream(new java.io.File(CacheDirectory.getInstance(home).getInteractionDir(), "dentry-2.tmp"))) {
            tmp.write(zip, 0, 100);
        }

        PlayerManager.getInstance().play(home, "dentry-2");
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_download_continue).performClick();
        Activity player = App.follow(home);
        App.waitFor("the animation shown", () -> {
            android.view.ViewGroup l = (android.view.ViewGroup) player.findViewById(R.id.ipl_player);
            return l != null && l.getChildCount() > 0 && ((android.widget.ImageView) l.getChildAt(0)).getDrawable() != null;
        });
        assertTrue(CacheDirectory.getInstance(home).hasAnimateXml("dentry-2"));
    }

    /** A zip of Animate.xml (12 fps) and its two frames. */
    private static byte[] animationZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("Animate.xml"));
            // The two img entries name the frame files added next, at 12 fps.
            zip.write("<animate fps=\"12\"><img src=\"f1.png\"/><img src=\"f2.png\"/></animate>".getBytes("UTF-8"));
            for (String name : new String[]{"f1.png", "f2.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                // Each frame is a 4x4 RGB PNG written straight into the open entry. ImageIO.write
                // does not close the stream it is given, so putNextEntry still works afterwards.
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", zip);
            }
        }
        return out.toByteArray();
    }

    /** Stores a file on the stand-in server the app talks to. */
    private static void put(String path, byte[] body) throws IOException {
        // The server base comes from the appfactory.server system property, and the path is
        // appended to it as is.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("appfactory.server") + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body);
        }
        // Reading the response code sends the request; any status other than 200 fails the test
        // before the app starts.
        assertEquals(200, c.getResponseCode());
    }
}
