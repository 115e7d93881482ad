/*
 * Checks two things. First, ExceptionReporter.report refuses invalid business exceptions and
 * stores valid ones in the database that ExceptionDbHelper counts. Second,
 * ExceptionUploader.upload sends and clears the stored reports on wifi and keeps them on mobile
 * data. network sets the active connection for each case. uploadOffMainThread runs the upload on
 * its own thread and joins it, so the upload has finished before the count is read. Counts are
 * compared with a value read beforehand, not with absolutes.
 */
package com.nd.android.exception;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Storing and uploading business exceptions. Nothing in the app calls ExceptionReporter.report or
 * ExceptionUploader.upload, so the test calls them after the start; the upload is POSTed to the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class ExceptionReporterTest {

    /**
     * Replaces the active network with a connected one of the given ConnectivityManager type,
     * subtype 0 and available.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /**
     * A plain thread keeps the upload off the main thread, and join blocks until it ends so its
     * effects are visible to the next line.
     */
    private static void uploadOffMainThread() throws InterruptedException {
        Thread t = new Thread(() -> ExceptionUploader.upload(null));
        t.start();
        t.join();
    }

    @Test
    public void reportIsStoredAndUploadedOnWifi() throws Exception {
        App.start();
        network(ConnectivityManager.TYPE_WIFI);
        // Read before reporting, so the assertion checks a change of exactly one.
        long before = ExceptionDbHelper.getInstance(RuntimeEnvironment.getApplication()).countReports();
        BusinessException e = new BusinessException("course", "E1001", "course list failed");
        assertTrue(ExceptionReporter.report(e));
        assertEquals(before + 1, ExceptionDbHelper.getInstance(RuntimeEnvironment.getApplication()).countReports());

        uploadOffMainThread();

        // Reads back what the server received at the report path; the body must carry both the
        // error code and the message.
        String sent = App.http("GET", "/exception-report/v0.1/exceptions", null);
        assertTrue(sent, sent.contains("\"error_code\":\"E1001\"") && sent.contains("course list failed"));
        // After a successful upload on wifi the table is emptied, not merely reduced by one.
        assertEquals(0, ExceptionDbHelper.getInstance(RuntimeEnvironment.getApplication()).countReports());
    }

    @Test
    public void reportsWithoutCodeAreRefusedAndMobileNetworkKeepsThem() throws Exception {
        App.start();
        long before = ExceptionDbHelper.getInstance(RuntimeEnvironment.getApplication()).countReports();
        BusinessException noCode = new BusinessException("course", "E3", "no code");
        // A space-only code replaces the constructor's E3, and report refuses it, as it refuses
        // null.
        noCode.setErrorCode(" ");
        assertFalse(ExceptionReporter.report(noCode));
        assertFalse(ExceptionReporter.report(null));
        assertTrue(ExceptionReporter.report(new BusinessException("course", "E2", "kept")));

        // On mobile data the upload leaves the stored report in place, so the count stays one
        // above the baseline.
        network(ConnectivityManager.TYPE_MOBILE);
        uploadOffMainThread();
        assertEquals(before + 1, ExceptionDbHelper.getInstance(RuntimeEnvironment.getApplication()).countReports());
    }
}
