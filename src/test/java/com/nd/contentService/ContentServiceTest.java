/*
 * Runs one upload-then-download round trip through ContentService. A UTF-8 text file is uploaded,
 * the dentry id from the upload report is used to download it into a new file, and the bytes must
 * match. The Events listener turns each callback into a string on a bounded queue, and next runs
 * the main thread while polling it, so each step waits for its own report before the next starts.
 */
package com.nd.contentService;

import android.app.Activity;

import com.nd.contentService.transfer2.TransferListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The content service: a file uploaded gets a dentry id; downloading that id gives the same bytes back. */
@RunWith(AppTestRunner.class)
public class ContentServiceTest {

    /** Collects what the transfer reports: "up:<dentryId>", "down:<path>" or "error:<message>". */
    private static final class Events implements TransferListener {
        /**
         * Holds at most 10 reports; add throws IllegalStateException on a full queue instead of
         * blocking.
         */
        final BlockingQueue<String> q = new ArrayBlockingQueue<>(10);

        @Override
        public void onProgressed(String taskKey, long per, long total) {
        }

        @Override
        public void onUploadSuccess(String taskKey, Dentry object, String dentryId) {
            q.add("up:" + object.getDentryId());
        }

        @Override
        public void onDownloadSuccess(String taskKey, String localPath, String dentryId) {
            q.add("down:" + localPath);
        }

        @Override
        public void onException(String taskKey, String errorCode, boolean isDownload, Exception e) {
            q.add("error:" + e);
        }

        @Override
        public void onRefreshSession(DownloadTask task) throws ResourceException {
            // Answers a session refresh by putting a fresh random session on the task itself.
            task.session = UUID.randomUUID().toString();
        }

        /** The next report; the transfer answers on the main thread, which runs while waiting. */
        String next() throws InterruptedException {
            String e = null;
            // At most 200 rounds of idle plus a 50 ms poll, about 10 seconds, before giving up
            // with null.
            for (int i = 0; i < 200 && e == null; i++) {
                App.idle();
                e = q.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull("no answer from the transfer", e);
            return e;
        }
    }

    @Test
    public void uploadedFileComesBackByItsDentryId() throws Exception {
        Activity home = App.start();
        File source = write(new File(home.getCacheDir(), "note.txt"), "第一行\nsecond line");
        DownloadTask up = new DownloadTask();
        up.targetFile = source;
        up.remark = "note.txt";
        up.dentryPath = "/notes/note.txt";
        up.session = UUID.randomUUID().toString();
        Events events = new Events();
        // The upload runs asynchronously (last argument false), so its outcome arrives only
        // through events.
        ContentService.instance.doUploadFile(home, up, 0, 0, 0, events, false);
        String uploaded = events.next();
        // Compares at most the first three characters, so a report shorter than "up:" fails the
        // assertion instead of throwing.
        assertEquals("up:", uploaded.substring(0, Math.min(3, uploaded.length())));

        DownloadTask down = new DownloadTask();
        // Strips the "up:" prefix: a report "up:abc" gives dentry id "abc".
        down.dentryId = uploaded.substring(3);
        down.taskKey = down.dentryId;
        down.session = UUID.randomUUID().toString();
        down.targetFile = new File(home.getCacheDir(), "copy.txt");
        ContentService.instance.doDownload(home, down, events);
        assertEquals("down:" + down.targetFile.getAbsolutePath(), events.next());
        // The text mixes multi-byte characters with ASCII, so any change of encoding along the way
        // breaks equality.
        assertEquals("第一行\nsecond line", new String(Files.readAllBytes(down.targetFile.toPath()), StandardCharsets.UTF_8));
    }

    private static File write(File f, String text) throws IOException {
        // try-with-resources closes the stream before the file is handed to the upload.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }
}
