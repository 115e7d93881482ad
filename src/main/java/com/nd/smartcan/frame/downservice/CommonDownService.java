/*
 * Runs downloads as an Android Service driven by intents. A create order queues the download on a
 * pool of two threads, and a stop order sets a per-task flag that the copy loop polls between
 * chunks. Each run reports through broadcasts whose action is the task id. It sends BEGIN, then
 * DOWNLOADING at most once per gap milliseconds, and ends with PAUSE, FAIL or FINISH.
 */
package com.nd.smartcan.frame.downservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a URL to a file on order ("value_order_code_status_create" / "…_stop") and broadcasts its
 * status (action = task id; extras broadcast_download_status, broadcast_long_progress,
 * broadcast_long_total, broadcast_string_key_remote_url), at most every key_broadcast_time ms.
 */
public class CommonDownService extends Service {

    public static final String ORDER_CREATE = "value_order_code_status_create";
    public static final String ORDER_STOP = "value_order_code_status_stop";

    /**
     * Two downloads run at once. Further create orders wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    /**
     * Maps task id to a stop request. The copy loop reads it and onStartCommand sets or clears it.
     */
    private final Map<String, Boolean> mStopped = new ConcurrentHashMap<>();

    public CommonDownService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is skipped, and every path returns START_NOT_STICKY, so the system does
        // not restart the service to redeliver orders.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        final String taskId = intent.getStringExtra("key_down_order_task_id");
        String order = intent.getStringExtra("key_down_order_code");
        if (taskId == null) {
            return START_NOT_STICKY;
        }
        // A stop only sets the flag. The running download notices it at its next chunk and sends
        // PAUSE.
        if (ORDER_STOP.equals(order)) {
            mStopped.put(taskId, Boolean.TRUE);
            return START_NOT_STICKY;
        }
        if (ORDER_CREATE.equals(order)) {
            final String url = intent.getStringExtra("key_remote_down_url");
            final String path = intent.getStringExtra("key_remote_down_file_path");
            // Defaults: mobile data is allowed, and progress is broadcast at most every 500 ms.
            final boolean allowMobile = intent.getBooleanExtra("key_is_down_in_not_wifi", true);
            final long gap = intent.getLongExtra("key_broadcast_time", 500);
            // Clears any earlier stop for this task id before queueing, so a re-created task is
            // not paused at once by an old stop order.
            mStopped.remove(taskId);
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    download(taskId, url, path, allowMobile, gap);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void send(String taskId, String url, CommonDownServiceConstant.DOWNLOAD_STATUS status, long progress, long total) {
        Intent i = new Intent(taskId);
        i.putExtra("broadcast_download_status", status);
        i.putExtra("broadcast_long_progress", progress);
        i.putExtra("broadcast_long_total", total);
        i.putExtra("broadcast_string_key_remote_url", url);
        sendBroadcast(i);
    }

    private void download(String taskId, String url, String path, boolean allowMobile, long gap) {
        // Checked once, before connecting. A switch to mobile data during the copy does not stop
        // it.
        if (!allowMobile && NetWorkMonitor.instance().getCurrentType() == NetWorkMonitor.TYPE_MOBILE) {
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, 0, 0);
            return;
        }
        HttpURLConnection conn = null;
        try {
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.BEGIN, 0, 0);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Only 2xx codes proceed. A 404 or a 304 is reported as FAIL with zero progress.
            if (conn.getResponseCode() / 100 != 2) {
                send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, 0, 0);
                return;
            }
            // This is -1 when the server sends no length. FINISH then reports the bytes copied as
            // the total.
            long total = conn.getContentLength();
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            // Overwrites the file from the start. A paused task is not resumed; a new create order
            // downloads it again in full.
            OutputStream out = new FileOutputStream(file);
            long done = 0;
            long last = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    // Polled once per read of up to 8192 bytes. The PAUSE broadcast carries the
                    // bytes written so far.
                    if (Boolean.TRUE.equals(mStopped.get(taskId))) {
                        send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.PAUSE, done, total);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    // last starts at 0, so the first chunk always broadcasts. With gap 500, chunks
                    // arriving at 100 ms and 300 ms after that send nothing, and one at 600 ms
                    // sends again.
                    if (now - last >= gap) {
                        last = now;
                        send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.DOWNLOADING, done, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FINISH, done, total < 0 ? done : total);
        } catch (Exception e) {
            send(taskId, url, CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL, 0, 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
