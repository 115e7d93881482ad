/*
 * start() skips a live or already-completed download, otherwise it saves a WAITING record and
 * queues a Task on a three-thread pool. Each Task streams the HTTP response into a temporary file
 * beside the target, then renames or copies it to the final path. mTasks is shared between the
 * two: read() looks there before SharedPreferences, so a live task's in-memory record wins over
 * stored JSON. pause and cancel only set flags that the Task checks between buffer reads. Every
 * state change goes through notifyState, which posts the callbacks to the main looper.
 */
package com.nd.android.sdp.dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * Downloads files over HTTP in the background, a few at a time, resuming a paused task from its
 * temporary file. Tasks are keyed by URL; their records are kept in SharedPreferences, so they can
 * be looked up after a restart. Listeners are told on the main thread.
 */
public enum DownloadManager {
    INSTANCE;

    /**
     * SharedPreferences file mapping each URL to the JSON of its BaseDownloadInfo.
     */
    private static final String PREFS = "sdp_download_manager";
    private static final int BUFFER = 8192;

    /**
     * Copy-on-write lets the main-thread loop in notifyState iterate while other threads add or
     * remove listeners.
     */
    private final List<DownloadObserver.OnDownloadLisener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Tasks queued or running, by URL; finish() removes an entry as soon as its task ends.
     */
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();
    /**
     * At most three transfers run at once, and later tasks wait in the pool's queue in state
     * WAITING.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    DownloadManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        // A listener registered twice is kept once, so it is called once per event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        mListeners.remove(listener);
    }

    /**
     * Starts (or resumes) downloading url. md5 identifies the file content and may be null. A
     * completed download whose file still exists is reported complete again unless the options
     * force an override.
     */
    public void start(Context context, String url, String md5, DownloadOptions options) {
        // A null or empty url starts nothing and tells no listener.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Uses the application context, falling back to the given context when there is none,
        // since the queued task keeps this context until it ends.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (options == null) {
            options = new DownloadOptionsBuilder().build();
        }
        Task running = mTasks.get(url);
        // A task still queued or running for url is left alone, so a second start opens no second
        // connection. A stopped one can be replaced.
        if (running != null && !running.stopped) {
            return;
        }
        // Without a parent dir, files go to the app's external "download" dir, or an internal one
        // when external storage is unavailable.
        File dir = options.getParentDirPath() != null ? new File(options.getParentDirPath()) : defaultDir(app);
        String name = options.getFileName();
        // The name comes from the options, else from the URL's last path segment (".../a/b.jpg"
        // gives "b.jpg"), else from the temp-name strategy.
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = options.getTempFileNameStragedy().getTempFileName(url);
            }
        }
        File target = new File(dir, name);
        BaseDownloadInfo old = read(app, url);
        // Already downloaded and still on disk: listeners get the completed state again and
        // nothing is fetched.
        if (old != null && old.getState() == State.COMPLETED && target.exists() && !options.isForceOverride()) {
            notifyState(old);
            return;
        }
        // Reusing the old record keeps its sizes and state. The path is reset because the options
        // may name another target.
        BaseDownloadInfo info = old != null ? old : new BaseDownloadInfo(url, md5, target.getAbsolutePath());
        info.setFilePath(target.getAbsolutePath());
        if (md5 != null) {
            info.setMd5(md5);
        }
        // Saved as WAITING before queuing, so lookups during the wait find the task.
        info.setState(State.WAITING);
        save(app, info);
        notifyState(info);
        // The temp name depends only on url and sits in the target's dir, so a later start of the
        // same url finds the partial bytes to resume from.
        Task task = new Task(app, info, options, new File(dir, options.getTempFileNameStragedy().getTempFileName(url)));
        // Registered before execute, so a pause or cancel right after start finds the task.
        mTasks.put(url, task);
        mExecutor.execute(task);
    }

    /** Pauses the task of url; the part downloaded is kept for resuming. */
    public void pause(Context context, String url) {
        Task task = mTasks.get(url);
        if (task != null) {
            // Task.run checks this after each buffer read, then saves PAUSED and keeps its temp
            // file.
            task.paused = true;
        }
    }

    /** Cancels the task of url and removes its partial file. */
    public void cancel(Context context, String url) {
        Task task = mTasks.get(url);
        if (task != null) {
            // When Task.run next checks this flag, it deletes the temp file and finishes as
            // STOPPED.
            task.cancelled = true;
        } else {
            // With no live task, a stored unfinished record is only marked STOPPED; a completed
            // record stays as it is.
            BaseDownloadInfo info = read(context, url);
            if (info != null && info.getState() != State.COMPLETED) {
                info.setState(State.STOPPED);
                save(context, info);
                notifyState(info);
            }
        }
    }

    /** The record of url as an instance of cls; null when the task is unknown. */
    public <T extends IDownloadInfo> T getDownloadInfo(Context context, Class<T> cls, String url) {
        BaseDownloadInfo info = read(context, url);
        if (info == null) {
            return null;
        }
        // The record is a BaseDownloadInfo, returned as is when cls is that type or a supertype of
        // it.
        if (cls.isInstance(info)) {
            return cls.cast(info);
        }
        // Otherwise a new cls instance is filled from the record's JSON. This needs a no-arg
        // constructor and a BaseDownloadInfo subclass; any other cls, or a failure, gives null.
        try {
            T result = cls.newInstance();
            if (result instanceof BaseDownloadInfo) {
                ((BaseDownloadInfo) result).fromJson(info.toJson());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** (found, record) of url, looked up when subscribed. */
    public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfoObs(final Context context,
                                                                        final Class<? extends IDownloadInfo> cls,
                                                                        final String url) {
        // fromCallable runs the lookup only on subscription, on the subscriber's scheduler, and
        // always emits a pair, never null.
        return Observable.fromCallable(new Callable<Pair<Boolean, IDownloadInfo>>() {
            @Override
            public Pair<Boolean, IDownloadInfo> call() {
                IDownloadInfo info = getDownloadInfo(context, cls, url);
                return Pair.create(info != null, info);
            }
        });
    }

    /** (found, file) of a completed download with this md5 whose file still exists. */
    public Observable<Pair<Boolean, File>> getDownloadedFileObs(final Context context, final String md5) {
        return Observable.fromCallable(new Callable<Pair<Boolean, File>>() {
            @Override
            public Pair<Boolean, File> call() {
                if (!TextUtils.isEmpty(md5)) {
                    // Scans the saved records only, returning the first completed one with an
                    // equal md5 whose file still exists.
                    for (Object value : prefs(context).getAll().values()) {
                        // String.valueOf copes with non-string entries. An entry that fails to
                        // parse gives null and is skipped.
                        BaseDownloadInfo info = parse(String.valueOf(value));
                        if (info != null && md5.equals(info.getMd5()) && info.getState() == State.COMPLETED
                                && info.getFilePath() != null && new File(info.getFilePath()).isFile()) {
                            return Pair.create(true, new File(info.getFilePath()));
                        }
                    }
                }
                // An empty md5 or no match gives (false, null).
                return Pair.create(false, (File) null);
            }
        });
    }

    private static File defaultDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static BaseDownloadInfo parse(String json) {
        try {
            BaseDownloadInfo info = new BaseDownloadInfo();
            info.fromJson(new JSONObject(json));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private BaseDownloadInfo read(Context context, String url) {
        if (url == null) { // no stored URL yet (a file not downloaded before): no record
            return null;
        }
        // A live task's record is the object its thread updates, so it is newer than the saved
        // JSON.
        Task task = mTasks.get(url);
        if (task != null) {
            return task.info;
        }
        String json = prefs(context).getString(url, null);
        return json == null ? null : parse(json);
    }

    private static void save(Context context, BaseDownloadInfo info) {
        try {
            // Keyed by URL, so each save replaces that URL's record. apply() writes in the
            // background.
            prefs(context).edit().putString(info.getUrl(), info.toJson().toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyState(final BaseDownloadInfo info) {
        // Values are copied now because the task thread keeps changing info. The switch reports
        // the state at this call, but onDownloadListener gets the shared, possibly newer object.
        final String url = info.getUrl();
        final State state = info.getState();
        final long current = info.getCurrentSize();
        final long total = info.getTotalSize();
        final int httpState = info.getHttpState();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver.OnDownloadLisener l : mListeners) {
                    // WAITING and PREPARED have no dedicated callback; every state still reaches
                    // onDownloadListener.
                    switch (state) {
                        case LOADING:
                            l.onProgress(url, current, total);
                            break;
                        case PAUSED:
                            l.onPause(url);
                            break;
                        case STOPPED:
                            l.onCancel(url);
                            break;
                        case COMPLETED:
                            l.onComplete(url);
                            break;
                        case FAILED:
                            l.onError(url, httpState);
                            break;
                        default:
                            break;
                    }
                    l.onDownloadListener(info);
                }
            }
        });
    }

    /**
     * One download. It runs on a pool thread, reads the flags set from other threads, and always
     * ends through finish(), except when an unchecked exception escapes.
     */
    private final class Task implements Runnable {
        final Context context;
        final BaseDownloadInfo info;
        final DownloadOptions options;
        final File temp;
        /**
         * Volatile so that flags set by pause, cancel or finish on other threads are seen without
         * locks.
         */
        volatile boolean paused;
        volatile boolean cancelled;
        volatile boolean stopped;

        Task(Context context, BaseDownloadInfo info, DownloadOptions options, File temp) {
            this.context = context;
            this.info = info;
            this.options = options;
            this.temp = temp;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void log(String message) {
            if (options.getDownloadLogger() != null) {
                options.getDownloadLogger().log(info.getUrl(), message);
            }
        }

        private void finish(State state) {
            // stopped is set before the removal, so start() sees either a stopped task or none,
            // and may then queue a new one.
            stopped = true;
            mTasks.remove(info.getUrl());
            info.setState(state);
            save(context, info);
            notifyState(info);
            log("download " + state);
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                File parent = temp.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // The resume offset is the temp file's length. A forced override restarts at 0
                // unless the record was paused, so a paused 4000-byte temp resumes at 4000 even
                // when overriding.
                long start = options.isForceOverride() && info.getState() != State.PAUSED ? 0 : temp.length();
                // A fresh start drops any stale temp file.
                if (start == 0 && temp.exists()) {
                    temp.delete();
                }
                Uri.Builder uri = Uri.parse(info.getUrl()).buildUpon();
                if (options.getUrlParams() != null) {
                    for (Map.Entry<String, String> param : options.getUrlParams().entrySet()) {
                        // Extra query parameters go onto the URL, and a null value becomes an
                        // empty one.
                        uri.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
                    }
                }
                connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                if (start > 0) {
                    // Asks only for the rest of the file, e.g. "bytes=4000-".
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                info.setHttpState(code);
                // Anything but 200 or 206 fails, and the code is kept as httpState for onError.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    finish(State.FAILED);
                    return;
                }
                // A 200 means the server ignored the range and sends the whole file, so writing
                // restarts at 0.
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                long length = connection.getContentLength();
                // The content length covers what remains, so total = start + length (4000 + 6000 =
                // 10000). An unknown length (-1) gives 0, set after the transfer.
                info.setTotalSize(length < 0 ? 0 : start + length);
                info.setCurrentSize(start);
                info.setState(State.PREPARED);
                notifyState(info);
                long lastNotify = 0;
                InputStream in = null;
                RandomAccessFile out = null;
                try {
                    in = connection.getInputStream();
                    out = new RandomAccessFile(temp, "rw");
                    // Truncating to start means any bytes past the resume point, or the whole file
                    // after a 200, are written over.
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[BUFFER];
                    int read;
                    info.setState(State.LOADING);
                    while ((read = in.read(buffer)) != -1) {
                        // After a pause or cancel, the buffer just read is dropped and not
                        // counted.
                        if (cancelled || paused) {
                            break;
                        }
                        out.write(buffer, 0, read);
                        info.setCurrentSize(info.getCurrentSize() + read);
                        long now = System.currentTimeMillis();
                        // Progress is posted about every 300 ms at most, to limit main-thread
                        // work.
                        if (now - lastNotify > 300) {
                            lastNotify = now;
                            notifyState(info);
                        }
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
                if (cancelled) {
                    // On cancel, the partial data is deleted and STOPPED is reported.
                    temp.delete();
                    finish(State.STOPPED);
                    return;
                }
                if (paused) {
                    // On pause, the temp file keeps currentSize bytes, and a later start resumes
                    // from its length.
                    finish(State.PAUSED);
                    return;
                }
                // When the length was unknown, the bytes received become the total.
                if (info.getTotalSize() == 0) {
                    info.setTotalSize(info.getCurrentSize());
                }
                info.setState(State.LOADING);
                // A last LOADING notice gives listeners the final sizes before COMPLETED.
                notifyState(info);
                File target = new File(info.getFilePath());
                // An existing target is deleted first, so the rename or copy replaces it.
                if (target.exists()) {
                    target.delete();
                }
                // If the rename fails, the bytes are copied instead and the temp file removed.
                if (!temp.renameTo(target)) {
                    copy(temp, target);
                    temp.delete();
                }
                finish(State.COMPLETED);
            } catch (IOException e) {
                // Any I/O error, including a failed copy, ends as FAILED with httpState -1, and
                // the temp file is kept.
                log("download failed: " + e);
                info.setHttpState(-1);
                finish(State.FAILED);
            } finally {
                if (connection != null) {
                    // Runs on every path, including failures, so the connection never stays open
                    // after the task.
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Stream copy used when renaming the temp file fails; an IOException from it reaches run() and
     * fails the task.
     */
    private static void copy(File from, File to) throws IOException {
        InputStream in = new java.io.FileInputStream(from);
        try {
            FileOutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[BUFFER];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
