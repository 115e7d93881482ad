/*
 * Bridges a download thread to the app's event bus. The constructor registers this object as the
 * thread's listener, and each lifecycle callback packs sizes as strings into a Bundle and posts a
 * named event. When the file is fully downloaded, onPreComplete unzips it into the cache unless
 * its animation XML is already present. onComplete then either parses the unzipped folder into a
 * resource posted with the completion event, or reports a cancellation if unzipping failed.
 * Callbacks run on the download thread.
 */
package com.nd.player.download;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.player.bean.InteractionResource;
import com.nd.player.parser.InteractionResourceParser;
import com.nd.player.c.CacheDirectory;
import com.nd.player.c.ZipUtils;

import java.io.File;

public class DownloadEventBroadcaster implements DownloadListener {

    private DownloadThread thread;
    private Context context;
    /**
     * Set by unzip() and read by onComplete; this relies on onPreComplete running before
     * onComplete, which DownloadThread.notifyPreComplete guarantees.
     */
    private volatile boolean unzipFailed;

    public DownloadEventBroadcaster(Context context, DownloadThread thread) {
        this.context = context;
        this.thread = thread;
        // Writes the thread's listener field directly, so it must happen before startDownload;
        // otherwise the thread's null checks drop every notification.
        thread.listener = this;
    }

    public void startDownload() {
        if (thread != null) {
            thread.start();
        }
    }

    public void cancelDownload() {
        // After the interrupt the reference is dropped, so later calls do nothing. The thread
        // notices the interrupt only between buffer reads and then reports ERROR.user_cancel.
        if (thread != null && !thread.isInterrupted()) {
            thread.interrupt();
            thread = null;
        }
    }

    private void postEvent(String eventName, Bundle data) {
        EventBus.postEvent(eventName, data);
    }

    private static final void logInfo(String msg) {
        Log.i("IDownloadManager", msg);
    }

    @Override
    public void onStart(DownloadTask task, long currentSize) {

        Bundle data = new Bundle();
        // Sizes travel as decimal strings, so subscribers must parse them back to long.
        data.putString("interaction_current_size", String.valueOf(currentSize));
        // 通知下载已经开始
        postEvent("download.ACTION_START", data);

        logInfo("【下载开始】" + " id :: " + task.getTaskId() + " fileName :: " + task.getFileName());
    }

    @Override
    public void onPrepare(DownloadTask task, long currentSize, long totalSize) {

        logInfo("【下载准备进行】" + " downloadURL :: " + task.getUrl() + " filePath :: " + task.getDirectory()
                + " fileName :: " + task.getFileName() + " totalSize :: " + totalSize);
    }

    @Override
    public void onDownloading(DownloadTask task, long currentSize,long totalSize) {

        // getProgress is a fraction from 0 to 1, so 0.437 becomes 43; the value is used only in
        // the log.
        int progress = (int) (task.getProgress() * 100);

        Bundle data = new Bundle();
        data.putString("interaction_current_size", String.valueOf(currentSize));
        data.putString("interaction_total_size", String.valueOf(totalSize));
        // 通知下载中的进度
        postEvent("download.ACTION_DOWNING", data);

        logInfo("【下载中...】" + " downloadURL :: " + task.getUrl() + " filePath :: " + task.getDirectory()
                + " fileName :: " + task.getFileName() + " progress :: " + progress + " totalSize :: " + totalSize);
    }

    @Override
    public void onPreComplete(DownloadTask task, long totalSize) {



        Bundle data = new Bundle();
        data.putString("interaction_total_size", String.valueOf(totalSize));
        // 通知下载已完成前（完成的标记）
        postEvent("download.ACTION_PRE_COMPELETE", data);

        logInfo("【下载完成前】" + " downloadURL :: " + task.getUrl() + " filePath :: " + task.getDirectory()
                + " fileName :: " + task.getFileName() + " totalSize :: " + totalSize);

        // Extraction is skipped when the animation XML for this file name is already cached, so a
        // re-reported finished file isn't extracted again.
        if (!CacheDirectory.getInstance(getContext()).hasAnimateXml(task.getFileName()))
            unzip(task);
    }

    @Override
    public void onComplete(DownloadTask task, long totalSize) {

        // A failed unzip becomes a cancellation with both sizes set to the total, so subscribers
        // see ACTION_CANCEL instead of ACTION_COMPELETED.
        if (unzipFailed) {
            onCancel(task, totalSize, totalSize, "Unzip failed");
            return;
        }

        // Parsing happens on the download thread, and the parsed resource travels in the event as
        // a Serializable extra.
        InteractionResource interactionResource = new InteractionResourceParser()
                .parse(CacheDirectory.getInstance(getContext()).getUnzippedDir(task.getFileName()));

        Bundle data = new Bundle();
        data.putString("interaction_total_size", String.valueOf(totalSize));
        data.putSerializable("interaction_data", interactionResource);
        // 通知下载已经完成
        postEvent("download.ACTION_COMPELETED", data);

        logInfo("【下载完成】" + " downloadURL :: " + task.getUrl() + " filePath :: " + task.getDirectory()
                + " fileName :: " + task.getFileName() + " totalSize :: " + totalSize);
    }

    @Override
    public void onCancel(DownloadTask task, long currentSize, long totalSize, String errorMsg) {


        Bundle data = new Bundle();
        data.putString("interaction_current_size", String.valueOf(currentSize));
        data.putString("interaction_total_size", String.valueOf(totalSize));
        data.putString("interaction_error_msg", errorMsg);
        // 通知下载已中断
        postEvent("download.ACTION_CANCEL", data);

        // remain is the fraction not yet downloaded: 300 of 1200 bytes gives 0.75. With totalSize
        // 0 the float division yields NaN or infinity instead of throwing.
        logInfo("【下载中断】"
                + " downloadURL :: "
                + task.getUrl()
                + " filePath :: "
                + task.getDirectory()
                + " fileName :: "
                + task.getFileName()
                + " currentSize :: "
                + currentSize
                + " totalSize :: "
                + totalSize
                + " remain ::"
                + (1.0f - currentSize * 1.0f / totalSize)
                + " errorMsg ::"
                + errorMsg);
    }

    public Context getContext() {
        return context;
    }

    private void unzip(DownloadTask task) {

        final String unzipPath = CacheDirectory.getInstance(getContext()).getUnzippedDir(task.getFileName());
        try {
            Log.i("IDownloadManager", "Unzip start...");
            // A null result from ZipUtils.unzip counts as failure, just like a thrown exception.
            // Both only set the flag, so the callback sequence continues and onComplete handles
            // the outcome.
            if (ZipUtils.unzip(new File(task.getDirectory(), task.getFileName()).getAbsolutePath(), unzipPath) == null) {
                unzipFailed = true;
                Log.e("IDownloadManager", "Unzip failed. Path-->" + unzipPath);
                return;
            }
            Log.i("IDownloadManager", "Unzip done. Path-->" + unzipPath);
        } catch (Exception e) {
            unzipFailed = true;
            Log.e("IDownloadManager", "Unzip emotion error-->", e);
        }
    }
}
