/*
 * Downloads one file on its own thread into the interaction cache directory, with the URL and
 * directory taken from CacheDirectory for the given file name. It resumes from a ".tmp" partial
 * file with an HTTP Range request and renames the partial file to the final name when the stream
 * ends. Progress, completion and failure go to the listener field, which DownloadEventBroadcaster
 * sets. notifyPreComplete always chains into notifyComplete, and notifyCancel suppresses repeats
 * for the same task id. A final file that already exists is reported complete without any network
 * access.
 */
package com.nd.player.download;

import android.content.Context;
import android.util.Log;

import com.nd.player.c.CacheDirectory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread implements DownloadTask {

    protected Context context;
    /**
     * The task id is this string's hash, so two threads for the same URL share an id.
     */
    protected String url = "";
    protected String directory;
    protected String fileName;

    protected float progress = 0.0f;
    protected String filePath;
    protected DownloadListener listener;
    /**
     * Id of the last cancel reported. download() resets it to 0 so each run can report once.
     */
    private int lastErrorCode;
    /**
     * Kept across reads so progress events are throttled to roughly three per second.
     */
    private long lastNotifyTime = 0;

    public DownloadThread(Context context, String fileName) {
        // Holding the application context keeps an activity from being retained for the thread's
        // lifetime.
        this.context = context.getApplicationContext();
        this.url = CacheDirectory.getInstance(this.context).getDownloadUrl(fileName);
        this.directory = CacheDirectory.getInstance(this.context).getInteractionDir();
        this.fileName = fileName;
    }

    public void run() {
        execute();
    }

    protected void execute() {

        prepareFile();

        download();
    }

    /**
     * Must run before download(), which cancels with ERROR.Invalid_download_path while filePath is
     * still null.
     */
    public void prepareFile() {

        File dir = new File(this.directory);
        if (!dir.exists()) {
            // The mkdirs result is ignored; a failure surfaces later as ERROR.access_file_failure
            // when the temp file can't be created.
            dir.mkdirs();
        }

        this.filePath = new File(this.directory, this.fileName).getAbsolutePath();
    }

    public HttpURLConnection openConnection(String url) {
        HttpURLConnection conn = null;
        try {
            // Any exception here, such as a malformed URL, returns null, which download() reports
            // as ERROR.bad_connection.
            URL t = new URL(DownloadUtils.formatUrl(url));
            conn = (HttpURLConnection) t.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
        } catch (Exception e) {
            Log.e("PlayerDownloadThread", "Exception : ", e);
            conn = null;
        }
        return conn;
    }

    public void download() {
        int id = getTaskId();

        lastErrorCode = 0;

        // errorCode always equals the task id; it is the key notifyCancel uses to pass on only the
        // first failure of this run.
        int errorCode = id;
        String errorMsg = "";

        long total = 0;
        long caches = 0;
        RandomAccessFile saveFile = null;
        File currentFile = null;
        InputStream input = null;
        HttpURLConnection conn = null;
        if (filePath == null) {
            notifyCancel(id, 0, 0, "ERROR.Invalid_download_path");
            return;
        }

        String tempFilePath = filePath + getTempSuffix();

        try {
            currentFile = new File(filePath);
            // An existing final file is treated as a finished download, and its length is reported
            // as the total.
            if (currentFile.exists()) {
                total = currentFile.length();

                progress = 1.0f;

                notifyPreComplete(id, total);

                return;
            }

            currentFile = new File(tempFilePath);
            if (!currentFile.exists()) {
                // Bytes already in the temp file become the resume offset held in caches.
                currentFile.createNewFile();
            }
            saveFile = new RandomAccessFile(tempFilePath, "rw");
            caches = currentFile.length();

            notifyStart(id, caches);

        } catch (Exception e) {
            Log.e("PlayerDownloadThread", "Exception : ", e);
            errorCode = id;
            errorMsg = "ERROR.access_file_failure";
            notifyCancel(errorCode, caches, total, errorMsg);
            if (saveFile != null) {
                try {
                    saveFile.close();
                } catch (IOException e2) {
                    Log.e("PlayerDownloadThread", "IOException : ", e2);
                }
            }
            return;
        }

        boolean isRetryNeeded = true;
        int tryCount = 0;

        // With the default getMaxRetries of 1 the body runs once: an IOException sets tryCount to
        // 1 and the condition then fails.
        while (isRetryNeeded && tryCount < getMaxRetries()) {
            isRetryNeeded = false;
            try {
                conn = openConnection(url);
                if (conn == null) {
                    errorCode = id;
                    errorMsg = "ERROR.bad_connection";
                    notifyCancel(errorCode, caches, total, errorMsg);
                    closeQuietly(input, saveFile, conn);
                    return;
                }
                // resume from the bytes already in the temp file
                conn.setRequestProperty("Range", "bytes=" + caches + "-");

                conn.connect();

                // A plain 200 reply carries the whole file, so the cached bytes are discarded.
                if (caches > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    caches = 0;
                    saveFile.setLength(0);
                }

                // For a partial (206) reply this is only the remaining length, hence the later
                // total += caches. An unknown length of -1 widens to -1L.
                total = conn.getContentLength();

                if (-1L == total) {
                    errorCode = id;
                    errorMsg = "ERROR.connection_content_empty";
                    notifyCancel(errorCode, caches, total, errorMsg);
                    closeQuietly(input, saveFile, conn);
                    return;
                }

                // An empty body means nothing remains, so the temp file is renamed as it stands
                // and reported with caches as its total.
                if (total == 0) {
                    DownloadUtils.renameFile(currentFile, filePath);
                    progress = 1.0f;
                    notifyPreComplete(id, caches);
                    return;
                }
                // For example, 4096 cached bytes plus 6000 remaining give a total of 10096, the
                // size progress is measured against.
                total += caches;
                notifyPrepare(id, caches, total);
                // Writing continues after the cached bytes; after a 200 reset, caches is 0, so
                // writing starts at the beginning.
                saveFile.seek(caches);
                input = conn.getInputStream();
                byte[] b = new byte[2048];
                int len = 0;
                int count = 0;
                long t = 0;
                while ((len = input.read(b)) != -1) {
                    // The interrupt is checked only after each read returns, so a cancel takes
                    // effect after the next chunk or the 10 s read timeout.
                    if (isInterrupted()) {
                        errorCode = id;
                        errorMsg = "ERROR.user_cancel";
                        notifyCancel(errorCode, caches, total, errorMsg);
                        closeQuietly(input, saveFile, conn);
                        return;
                    }
                    try {
                        saveFile.write(b, 0, len);
                    } catch (Exception e) {
                        errorCode = id;
                        errorMsg = "ERROR.write_file_failure";
                        notifyCancel(errorCode, caches, total, errorMsg);
                        closeQuietly(input, saveFile, conn);
                        return;
                    }

                    caches += len;

                    // Progress is recomputed every 50th read, and an event is sent only when more
                    // than 333 ms have passed since the last one. For example, 5120 of 10240 bytes
                    // gives 0.5.
                    if (count % 50 == 0) {
                        progress = caches * 1.0f / total;

                        t = System.currentTimeMillis();
                        if (t - lastNotifyTime > 333) {
                            notifyDownloading(id, caches, total);
                            lastNotifyTime = t;
                        }
                    }
                    count++;
                }

                // The rename happens only after the stream ends, so a partial file never takes the
                // final name that the existence check at the start treats as finished.
                DownloadUtils.renameFile(currentFile, filePath);
                progress = 1.0f;
                notifyPreComplete(id, total);
            } catch (IOException e) {
                Log.e("PlayerDownloadThread", "IOException : ", e);
                tryCount += 1;
                try {

                    Thread.sleep(2000L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }

                // After the increment this always holds, so every IOException reports
                // ERROR.connection_retry_overcount, subject to notifyCancel's one-per-run filter.
                if (tryCount >= 1) {
                    errorCode = id;
                    errorMsg = "ERROR.connection_retry_overcount";
                    notifyCancel(errorCode, caches, total, errorMsg);
                }

                isRetryNeeded = true;
            } finally {
                // Also runs after the early returns inside the try, so resources may be closed
                // twice; closeQuietly only prints any resulting error.
                closeQuietly(input, saveFile, conn);
                Log.i("PlayerDownloadThread", "onDownloadSafeQuit");
            }
        }
    }

    public void notifyStart(int id, long currentSize) {
        if (listener != null) {
            listener.onStart(this, currentSize);
        }
    }

    public void notifyPrepare(int id, long currentSize, long totalSize) {
        if (listener != null) {
            listener.onPrepare(this, currentSize, totalSize);
        }
    }

    public void notifyDownloading(int id, long currentSize, long totalSize) {
        if (listener != null) {
            listener.onDownloading(this, currentSize, totalSize);
        }
    }

    /**
     * notifyComplete is always invoked next on the same thread, which lets the broadcaster unzip
     * before completion is handled.
     */
    public void notifyPreComplete(int id, long totalSize) {

        if (listener != null) {
            listener.onPreComplete(this, totalSize);
        }

        notifyComplete(id, totalSize);
    }

    public void notifyComplete(int id, long totalSize) {
        if (listener != null) {
            listener.onComplete(this, totalSize);
        }
    }

    /**
     * Cancels repeated with the same id are dropped, so one run reports at most one cancellation.
     */
    public void notifyCancel(int id, long currentSize, long totalSize, String errorMsg) {
        if (listener != null && lastErrorCode != id) {
            lastErrorCode = id;
            listener.onCancel(this, currentSize, totalSize, errorMsg);
        }
    }

    @Override
    public int getTaskId() {
        // Derived from the URL string, so equal URLs give equal ids, and different URLs can
        // collide.
        return this.url.hashCode();
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getDirectory() {
        return this.directory;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public float getProgress() {
        return this.progress;
    }

    public String getTempSuffix() {
        return ".tmp";
    }

    /**
     * Overridable hook; the default allows a single attempt.
     */
    public int getMaxRetries() {
        return 1;
    }

    /**
     * Each resource is closed in its own try, so one failure does not keep the others open.
     */
    private static void closeQuietly(InputStream input, RandomAccessFile saveFile, HttpURLConnection conn) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (saveFile != null) {
                saveFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
