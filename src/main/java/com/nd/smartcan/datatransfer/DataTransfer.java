/*
 * Schedules file transfers for the whole process. start derives an id from the paths, registers a
 * Task in a concurrent map, picks the processor and loader from the options or the configuration,
 * and runs the processor's three steps on a fixed pool or on the caller's thread. The Task is both
 * what stop() flags and the adapter the processor polls and reports progress through. Every
 * listener callback is posted to the handler, and the id leaves the map before the final callback
 * is posted, so a listener may start the same transfer again.
 */
package com.nd.smartcan.datatransfer;

import android.os.Handler;
import android.os.Looper;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForUpFile;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.datatransfer.upload.BaseFileUpLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs uploads and downloads in the background (a sync upload on the caller's thread, returning when it is done).
 * A task's id comes from its remote and local paths, so the same transfer is never run twice at once; listeners are
 * called on the configured handler.
 */
public final class DataTransfer {

    private static final String TAG = "DataTransfer";
    private static final DataTransfer INSTANCE = new DataTransfer();

    /**
     * Volatile so that a configuration set by init on one thread is seen by isInited and config on
     * other threads; it is null until the first init.
     */
    private volatile DataTransferConfiguration mConfig;
    /**
     * Shared by all asynchronous tasks; sync uploads never use it.
     */
    private ExecutorService mExecutor;
    private final IKeyGenerator mKeyGenerator = new DefaultKeyGenerator();
    /**
     * Running tasks by id, each present from start until its job ends. Start, stop and the workers
     * reach it from different threads, and start relies on putIfAbsent.
     */
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();

    private static final class Task implements IDataProcessListenerForAdapter {
        final String id;
        final String remote;
        final String local;
        final boolean isPost;
        final IDataProcessListener listener;
        final Handler handler;
        /**
         * Volatile because stop() sets these on the caller's thread while the worker reads them
         * through isStop and isPause.
         */
        volatile boolean stopped;
        volatile boolean paused;

        Task(String id, String remote, String local, boolean isPost, IDataProcessListener listener, Handler handler) {
            this.id = id;
            this.remote = remote;
            this.local = local;
            this.isPost = isPost;
            this.listener = listener;
            this.handler = handler;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNotifyProgress(final long current, final long total) {
            // A task without a listener still runs; its progress is dropped instead of posted.
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNotifyProgress(remote, local, isPost, current, total);
                }
            });
        }

        @Override
        public boolean isStop() {
            return stopped;
        }

        @Override
        public boolean isPause() {
            return paused;
        }
    }

    private DataTransfer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DataTransfer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DataTransferConfiguration configuration) {
        if (mExecutor == null) {
            // A zero or negative pool size becomes one thread; for example, threadPoolSize 0 gives
            // a single worker.
            mExecutor = Executors.newFixedThreadPool(Math.max(1, configuration.threadPoolSize));
        }
        // A later init replaces the handler and default loaders but keeps the executor built by
        // the first call.
        mConfig = configuration;
    }

    public boolean isInited() {
        return mConfig != null;
    }

    private DataTransferConfiguration config() {
        DataTransferConfiguration c = mConfig;
        // Lazy fallback so transfers work without an explicit init. Because init is synchronized,
        // two threads racing here still build only one executor.
        if (c == null) {
            init(new DataTransferConfiguration.Builder(null).build());
            c = mConfig;
        }
        return c;
    }

    public boolean isTaskExist(String taskId) {
        // The null check is needed because ConcurrentHashMap throws NullPointerException for a
        // null key.
        return taskId != null && mTasks.containsKey(taskId);
    }

    /** Stops a running task. */
    public boolean stop(String taskId) {
        return stop(taskId, true);
    }

    /** Stops (isStop) or pauses a running task; its listener gets onNotifyPostFail. False when no such task runs. */
    public boolean stop(String taskId, boolean isStop) {
        Task t = taskId == null ? null : mTasks.get(taskId);
        if (t == null) {
            return false;
        }
        // Only a flag is set here. The task stays in the map, and isTaskExist stays true, until
        // the processor notices the flag on its own thread and the job ends.
        if (isStop) {
            t.stopped = true;
        } else {
            t.paused = true;
        }
        return true;
    }

    public String downFile(String remotePath, String localPath, IDataProcessListener listener, DataProcessOptions options) {
        return start(remotePath, localPath, listener, options, false, false);
    }

    public String upFile(String remotePath, String localPath, IDataProcessListener listener, DataProcessOptions options,
                         boolean sync) {
        return start(remotePath, localPath, listener, options, true, sync);
    }

    private String start(final String remote, final String local, final IDataProcessListener listener,
                         DataProcessOptions options, final boolean isPost, boolean sync) {
        DataTransferConfiguration cfg = config();
        // The default generator ignores isPost, so an upload and a download with the same two
        // paths share one id and block each other.
        final String id = mKeyGenerator.generate(remote, local, isPost);
        // A duplicate start returns the running task's id without attaching the new listener, so
        // that caller receives no callbacks.
        if (mTasks.containsKey(id)) {
            return id;
        }
        final Handler handler = cfg.handler != null ? cfg.handler : new Handler(Looper.getMainLooper());
        final Task task = new Task(id, remote, local, isPost, listener, handler);
        // The containsKey check above is only a shortcut; putIfAbsent is what decides atomically
        // between two callers starting the same id at once.
        if (((ConcurrentHashMap<String, Task>) mTasks).putIfAbsent(id, task) != null) {
            return id;
        }
        final IDataProcessor processor = options != null && options.dataProcessor != null ? options.dataProcessor
                : isPost ? new DefaultDataProcessorForUpFile() : new DefaultDataProcessorForDownFile();
        final Object loader;
        if (isPost) {
            BaseFileUpLoader u = options != null && options.fileUpLoader != null ? options.fileUpLoader : cfg.fileUpLoader;
            loader = u;
        } else {
            BaseFileDownLoader d = options != null && options.fileDownloader != null ? options.fileDownloader : cfg.fileDownloader;
            loader = d;
        }
        // Without options the processor gets a fresh empty map rather than null.
        final Map<String, Object> params = options == null ? new HashMap<String, Object>() : options.requestPropertyHashMap;
        Runnable job = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNotifyBeginExecute(remote, local, isPost);
                        }
                    });
                }
                try {
                    // The three steps run in order on this thread, each result feeding the next;
                    // any Exception skips the remaining steps.
                    Object pre = processor.onPreExecute();
                    Object data = processor.processData(remote, local, task, pre, params, loader);
                    final Object result = processor.onPostExecute(data);
                    mTasks.remove(id);
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNotifyPostExecute(remote, local, isPost, result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    mTasks.remove(id);
                    // Stop and pause also end up here when the processor throws for them, as the
                    // built-in downloader does with an IOException.
                    Logger.w(TAG, "task " + id + " failed: " + e);
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onNotifyPostFail(remote, local, isPost, e);
                            }
                        });
                    }
                }
            }
        };
        if (sync) {
            // Sync runs the whole job on the caller's thread and returns after it finishes.
            // Listener callbacks are still posted to the handler, so they may arrive after upFile
            // has returned.
            job.run();
        } else {
            mExecutor.execute(job);
        }
        return id;
    }
}
