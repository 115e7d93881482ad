/*
 * Checks the content service's up-front refusals and its reported failures. An upload of a missing
 * file and a download with no dentry id must throw ContentServiceException. A download of an
 * unknown dentry must be accepted, then reach the listener as a failure and leave no file. The
 * First listener keeps only the earliest report, and its await blocks through App.waitFor until
 * one arrives. Two further cases check that TaskOrmDao.createOrUpdate overwrites a record with the
 * same task id and type, and that a DataTransfer upload run synchronously has finished its
 * post-execute step when upFile returns.
 */
package com.nd.contentService;

import android.app.Activity;

import com.nd.contentService.transfer2.TransferListener;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** What the content service refuses before sending, and the failures it reports. */
@RunWith(AppTestRunner.class)
public class ContentServiceRulesTest {

    /** Keeps the first report of a transfer. */
    private static final class First implements TransferListener {
        /**
         * Set only while still null, so later callbacks from the same transfer cannot overwrite
         * the first outcome; progress and session refresh never touch it.
         */
        final AtomicReference<String> report = new AtomicReference<>();

        @Override
        public void onProgressed(String taskKey, long per, long total) {
        }

        @Override
        public void onUploadSuccess(String taskKey, Dentry object, String md5) {
            report.compareAndSet(null, "uploaded");
        }

        @Override
        public void onDownloadSuccess(String taskKey, String localPath, String dentryId) {
            report.compareAndSet(null, "downloaded");
        }

        @Override
        public void onException(String taskKey, String errorCode, boolean isDownload, Exception e) {
            // The message is prefixed by direction, e.g. a failed download whose exception message
            // is "404" is kept as "download failed: 404", which the unknown-dentry case checks
            // with startsWith.
            report.compareAndSet(null, (isDownload ? "download failed: " : "upload failed: ") + e.getMessage());
        }

        @Override
        public void onRefreshSession(DownloadTask task) throws ResourceException {
        }

        /**
         * Waits until some report is stored, then returns it; a second call returns the same
         * string because the reference is never reset.
         */
        String await() throws InterruptedException {
            App.waitFor("the report", () -> report.get() != null);
            assertNotNull(report.get());
            return report.get();
        }
    }

    @Test
    public void missingFileWithoutOwnerIsRefused() {
        Activity home = App.start();
        DownloadTask task = new DownloadTask();
        task.targetFile = new File(home.getCacheDir(), "absent.txt");
        try {
            // A null listener is passed, so the call is expected to throw before a transfer would
            // report anything.
            ContentService.instance.doUpload(home, task, null);
            fail("an upload of a missing file was accepted");
        } catch (ContentServiceException expected) {
            // the refusal this test asks for
        }
        // After the refusal, the file's path must not be registered as uploading.
        assertFalse(ContentService.instance.isUploading(task.targetFile.getAbsolutePath()));
    }

    @Test
    public void downloadWithoutDentryIdIsRefused() {
        Activity home = App.start();
        DownloadTask task = new DownloadTask();
        task.taskKey = "k";
        task.targetFile = new File(home.getCacheDir(), "x.txt");
        try {
            // Only a task key and a target are set, no dentryId; the refusal must come as an
            // exception, not as a listener report.
            ContentService.instance.doDownload(home, task, new First());
            fail("a download without a dentry id was accepted");
        } catch (ContentServiceException expected) {
            // the refusal this test asks for
        }
    }

    @Test
    public void downloadOfAnUnknownDentryReportsAFailure() throws Exception {
        Activity home = App.start();
        DownloadTask task = new DownloadTask();
        // Random ids make both the dentry and the session unknown, so the download can only fail
        // on the remote side.
        task.dentryId = UUID.randomUUID().toString();
        task.taskKey = task.dentryId;
        task.session = UUID.randomUUID().toString();
        task.targetFile = new File(home.getCacheDir(), "unknown.bin");
        First listener = new First();
        ContentService.instance.doDownload(home, task, listener);
        // await is called twice, once for the assertion message and once for the checked value;
        // both return the same first report.
        assertTrue(listener.await(), listener.await().startsWith("download failed"));
        // A failed download must not leave the target file behind.
        assertFalse(task.targetFile.exists());
    }

    @Test
    public void aTaskRecordedAgainReplacesTheStoredOne() {
        App.start();
        TaskRecord first = new TaskRecord();
        first.setTaskId("t");
        first.setTaskType(1);
        // Both records share task id "t" and type 1, so the second call must update the first
        // instead of adding a row; querying that pair then sees status 2.
        assertTrue(TaskOrmDao.createOrUpdate(first));
        TaskRecord again = new TaskRecord();
        again.setTaskId("t");
        again.setTaskType(1);
        again.setStatus(2);
        assertTrue(TaskOrmDao.createOrUpdate(again));
        assertEquals(2, TaskOrmDao.queryByTaskId("t", 1).getStatus());
    }

    @Test
    public void aSynchronousUploadIsDoneWhenItReturns() {
        Activity home = App.start();
        final AtomicReference<Object> done = new AtomicReference<>();
        IDataProcessor processor = new IDataProcessor() {
            @Override
            public Object onPreExecute() {
                return null;
            }

            @Override
            public Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter,
                                      Object preResult, Map<String, Object> params, Object loader) throws Exception {
                // Sleeps so that an upFile running asynchronously would return before the
                // processor finished, leaving done still null at the assertion.
                Thread.sleep(100);   // the upload's time
                return "uploaded";
            }

            @Override
            public Object onPostExecute(Object result) {
                done.set(result);
                return result;
            }
        };
        String local = new File(home.getCacheDir(), "sync.txt").getPath();
        // The final true asks for a synchronous run; the local file is never created, and the
        // processor reads neither path.
        DataTransfer.getInstance().upFile("/sync.txt", local, null,
                new DataProcessOptions.Builder().dataProcessor(processor).build(), true);
        // onPostExecute must already have stored the processor's result by the time upFile
        // returned.
        assertEquals("uploaded", done.get());
    }
}
