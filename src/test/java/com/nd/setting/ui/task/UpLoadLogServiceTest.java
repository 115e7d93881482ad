/*
 * Runs the log upload directly through UpLoadLogService.instance.checkUpLoad and watches it two
 * ways: the message codes it sends to a main-thread handler, and what the server holds afterwards.
 * The success test seeds a content-service session, reads the feedback document, pulls out the
 * fileId and downloads that file to check it is a zip. The failure test deletes the session answer
 * and expects the failure code, with the feedback left unchanged.
 */
package com.nd.setting.ui.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The log upload the settings' "upload log" row starts (UpLoadLogService.checkUpLoad; the row itself is off in this app's
 * config): zip the logs, get a content-service session, upload, then report the result to the log collection server.
 */
@RunWith(AppTestRunner.class)
public class UpLoadLogServiceTest {

    /**
     * The what codes in arrival order, added on the main thread as the service's messages are
     * handled.
     */
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    private static void writeLog() throws Exception {
        // Appends (the true argument) one line to maf.log in the log directory, so there is always
        // a log to zip, whatever earlier tests left.
        try (FileOutputStream out = new FileOutputStream(new File(ConfigureLog4J.getInstance().getLogDir(), "maf.log"), true)) {
            out.write("2026-12-15 06:00:00.000 INFO  [settings] upload test\n".getBytes("UTF-8"));
        }
    }

    @Test
    public void uploadSendsTheZippedLogsAndReportsTheFileToTheCollectionServer() throws Exception {
        App.start();
        writeLog();
        // The session answer carries a msgId that the feedback must echo back.
        App.http("PUT", "/maflogcollection/maflog/cssession", "{\"session\":\"0b6a3c1e-1111-4222-8333-944455556666\",\"dentryPath\":\"/maflog\",\"remark\":\"log-erin.zip\",\"msgId\":\"m7\"}");

        UpLoadLogService.instance.checkUpLoad(handler);
        // Polls until a feedback document exists on the server; reporting the result comes after
        // the upload.
        App.waitFor("the upload's feedback", () -> App.http("GET", "/maflogcollection/maflog/feedback", null) != null);
        String feedback = App.http("GET", "/maflogcollection/maflog/feedback", null);
        assertTrue(feedback, feedback.contains("\"success\":true") && feedback.contains("\"msgId\":\"m7\""));
        Matcher fileId = Pattern.compile("\"fileId\":\"([^\"]+)\"").matcher(feedback);
        assertTrue(feedback, fileId.find());
        // "PK" begins a zip file's local header, so the stored upload is a zip archive.
        assertTrue(App.http("GET", "/cs/download?dentryId=" + fileId.group(1), null).startsWith("PK"));
        App.waitFor("the success message", () -> messages.contains(4));
        // The first code recorded must be 2; the 4 was awaited above.
        assertTrue(messages.toString(), messages.get(0) == 2);
    }

    @Test
    public void aSessionWithoutAFolderToUploadToReportsFailure() throws Exception {
        App.start();
        writeLog();
        App.http("DELETE", "/maflogcollection/maflog/cssession", null);
        // Reads the feedback as it stands before the upload, possibly null, for the comparison at
        // the end.
        String feedback = App.http("GET", "/maflogcollection/maflog/feedback", null);
        UpLoadLogService.instance.checkUpLoad(handler);
        App.waitFor("the failure message", () -> messages.contains(3));
        // Equal before and after, null included, means the failed upload reported nothing to the
        // collection server.
        assertEquals(feedback, App.http("GET", "/maflogcollection/maflog/feedback", null));
    }
}
