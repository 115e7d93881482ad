/*
 * Uploads a small file through a ThumbFile whose upload-session observable is set by hand, then
 * checks the progress steps and the dentry id it gets. A second ThumbFile built from that id
 * downloads the file into a cache folder, and the bytes are compared. await subscribes a
 * TestSubscriber and polls until the observable completes or errors. Without a session, the upload
 * errors with Session Invalid and the dentry id stays empty.
 */
package com.nd.sdp.im.editwidget.filetransmit;

import android.app.Activity;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tile's file goes to the content service in its session and comes back by the dentry id it was given. */
@RunWith(AppTestRunner.class)
public class FileTransmitterTest {

    private static <T> TestSubscriber<T> await(Observable<T> work) {
        TestSubscriber<T> s = new TestSubscriber<>();
        work.subscribe(s);
        // The wait ends on either terminal event, so a failed transfer ends it too and the
        // caller's assertNoErrors reports the failure.
        App.waitFor("the transfer to end", () -> !s.getOnCompletedEvents().isEmpty() || !s.getOnErrorEvents().isEmpty());
        return s;
    }

    private static File write(File f, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void uploadedThumbnailComesBackByItsDentryId() throws Exception {
        Activity home = App.start();
        File source = write(new File(home.getCacheDir(), "thumb.txt"), "缩略图 bytes");
        ThumbFile thumb = new ThumbFile(null, source);
        CSSession session = new CSSession();
        session.setSession(UUID.randomUUID().toString());
        session.setPath("/im/invitation");
        // The upload takes its session from this observable; the second test leaves it unset.
        thumb.setUploadSessionObservable(Observable.just(session));

        TestSubscriber<UploadProgress> up = await(thumb.getUploadObservable(home));
        up.assertNoErrors();
        List<UploadProgress> steps = up.getOnNextEvents();
        // Progress -1 marks the md5 step that comes before any upload progress, and the last step
        // must reach 100.
        assertEquals(-1, steps.get(0).getProgress()); // the md5 step comes first
        assertEquals(100, steps.get(steps.size() - 1).getProgress());
        assertFalse(thumb.getDentryID().isEmpty());

        File folder = new File(home.getCacheDir(), "down");
        folder.mkdirs();
        // This ThumbFile is built from the dentry id string instead of a File, so it fetches the
        // uploaded content.
        ThumbFile copy = new ThumbFile(null, thumb.getDentryID());
        copy.setStoreFolder(folder.getAbsolutePath());
        copy.setStoreName("copy.txt");
        TestSubscriber<DownloadProgress> down = await(copy.getDownloadObservable(home));
        down.assertNoErrors();
        // The download lands at the store folder plus the store name, and the text must come back
        // unchanged as UTF-8.
        assertEquals("缩略图 bytes", new String(Files.readAllBytes(new File(folder, "copy.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutAnUploadSessionNothingIsSent() throws Exception {
        Activity home = App.start();
        ThumbFile thumb = new ThumbFile(null, write(new File(home.getCacheDir(), "lonely.txt"), "x"));

        TestSubscriber<UploadProgress> up = await(thumb.getUploadObservable(home));
        assertEquals("Session Invalid", up.getOnErrorEvents().get(0).getMessage());
        // After the failed upload, the dentry id is an empty string rather than null.
        assertTrue(thumb.getDentryID().isEmpty());
    }
}
