/*
 * Reports enter through send, which stores one row per report with store, either directly or on
 * the configured executor. isUploadAllowed reads the lowest-_id batch, turns it into a JSON array,
 * and POSTs it, returning true when the server accepts it; the rows are not deleted here.
 * canUpload and onUploadSuccess throttle runs with a timestamp in SharedPreferences. scheduleRetry
 * posts a later ExceptionUploader.upload on the main looper using the shared executor.
 */
package com.nd.android.exception;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The rules and work behind {@link ExceptionReporter} and {@link ExceptionUploader}: checking a
 * report, storing it in the table_report_exception table, and sending the stored reports, oldest
 * first in batches, to the report server (a JSON array POSTed to {@link #getUploadUrl}).
 */
public class ReportExceptionHelper {

    private static final String TAG = "ReportExceptionHelper";
    private static final String PREFS = "report_exception";
    private static final String KEY_LAST_UPLOAD = "last_upload";
    /**
     * Read only in getUploadUrl, with the default as fallback when unset.
     */
    private static final String KEY_UPLOAD_URL = "upload_url";

    /** Longest text a report field may hold. */
    private static final int MAX_TEXT_LENGTH = 10240;
    /** Reports sent per request. */
    private static final int BATCH_SIZE = 10;
    /** A request slower than this (ms) is itself reported. */
    private static final long TIMEOUT_THRESHOLD = 5000;
    /** Shortest time (ms) between two upload runs. */
    private static final long MIN_UPLOAD_INTERVAL = 10000;
    /** Used until a report server is configured. */
    public static final String DEFAULT_UPLOAD_URL = "http://exception-report.example/v0.1/exceptions";

    /**
     * When null, send inserts on the caller's thread. It is also handed to retried uploads.
     */
    private static Executor sExecutor;
    /**
     * Bound to the main looper, so retries start on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public ReportExceptionHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Whitespace-only text counts as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Non-empty and not longer than a report field holds. */
    public static boolean isValidText(String text) {
        // Length is measured on the untrimmed text: 10240 characters pass, 10241 fail.
        return !isEmpty(text) && text.length() <= MAX_TEXT_LENGTH;
    }

    /** A report is kept only when logger, error code and message are valid texts. */
    public static boolean isReportable(BusinessException e) {
        // Trace id and stack are not checked.
        return e != null && isValidText(e.getLogger()) && isValidText(e.getErrorCode()) && isValidText(e.getMessage());
    }

    public static void setExecutor(Executor executor) {
        sExecutor = executor;
    }

    /** Stores the report (on the upload executor when one is set) for the next upload. */
    public static void send(final Context context, final BusinessException e) {
        // Without a context the report is dropped silently.
        if (context == null) {
            return;
        }
        // send stores whatever it gets; checking with isReportable is left to the caller.
        Runnable insert = new Runnable() {
            @Override
            public void run() {
                store(context, e);
            }
        };
        if (sExecutor != null) {
            sExecutor.execute(insert);
        } else {
            insert.run();
        }
    }

    static void store(Context context, BusinessException e) {
        ContentValues values = new ContentValues();
        values.put("trace_id", e.getTraceId());
        values.put("error_code", e.getErrorCode());
        values.put("error_stack", e.getErrorStack());
        values.put("extras", toBlob(e.getExtras()));
        values.put("level", e.getLevel());
        values.put("logger", e.getLogger());
        values.put("message", e.getMessage());
        // The time of storing, not of the exception.
        values.put("timestamp", System.currentTimeMillis());
        try {
            ExceptionDbHelper.getInstance(context).getWritableDatabase().insert("table_report_exception", null, values);
        } catch (RuntimeException ex) {
            // A failed insert loses the report after logging.
            Log.w(TAG, "store failed: " + ex.getMessage());
        }
    }

    private static byte[] toBlob(Map<String, Object> extras) {
        if (extras == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copied into a HashMap so a serializable map type is written. Every value must itself
            // be Serializable, otherwise writeObject throws and the extras are stored as null.
            out.writeObject(new HashMap<>(extras));
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "write extras failed: " + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> fromBlob(byte[] blob) {
        if (blob == null) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new ByteArrayInputStream(blob));
            Object o = in.readObject();
            // Anything other than a Map reads as no extras.
            return o instanceof Map ? (Map<String, Object>) o : null;
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "read extras failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.w(TAG, "close failed: " + e.getMessage());
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager or no active network, both checks return false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Looks only at the active network's type, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Runs the upload again after delayMillis. */
    public static void scheduleRetry(Context context, long delayMillis) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads sExecutor when the retry runs, not when it was scheduled.
                ExceptionUploader.upload(sExecutor);
            }
        }, delayMillis);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Uploads run at most once per MIN_UPLOAD_INTERVAL. */
    public static boolean canUpload(Context context) {
        // Default 0, so the first run is allowed.
        long last = prefs(context).getLong(KEY_LAST_UPLOAD, 0);
        long now = System.currentTimeMillis();
        // Example: last 100000, now 105000 gives 5000 < 10000, so false. A clock set back (now <
        // last) allows the run.
        return now < last || now - last >= MIN_UPLOAD_INTERVAL;
    }

    public static void onUploadSuccess(Context context) {
        // Only successful runs move the timestamp, so a failed run can be retried without waiting.
        prefs(context).edit().putLong(KEY_LAST_UPLOAD, System.currentTimeMillis()).apply();
    }

    public static int getBatchSize() {
        return BATCH_SIZE;
    }

    public static long getTimeoutThreshold() {
        return TIMEOUT_THRESHOLD;
    }

    public static String getUploadUrl(Context context) {
        // The stored or default address is passed through ConfigFactory.redirectUrl before use.
        return com.nd.smartcan.appfactory.generate.ConfigFactory.redirectUrl(prefs(context).getString(KEY_UPLOAD_URL, DEFAULT_UPLOAD_URL));
    }

    /**
     * Sends the oldest batch of stored reports; true when the server took them (2xx), so the
     * batch may be deleted.
     */
    public static boolean isUploadAllowed(Context context) {
        JSONArray batch = new JSONArray();
        SQLiteDatabase db = ExceptionDbHelper.getInstance(context).getReadableDatabase();
        Cursor cursor = null;
        try {
            // Takes the BATCH_SIZE rows with the lowest _id, which the caller must remove after a
            // true result before the next batch is reached.
            cursor = db.rawQuery("select trace_id, error_code, error_stack, extras, level, logger, message, timestamp"
                + " from table_report_exception order by _id asc limit 0," + getBatchSize(), null);
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                item.put("trace_id", cursor.getString(0));
                item.put("error_code", cursor.getString(1));
                item.put("error_stack", cursor.getString(2));
                Map<String, Object> extras = fromBlob(cursor.getBlob(3));
                if (extras != null) {
                    // Omitted when the blob is null or unreadable.
                    item.put("extras", new JSONObject(extras));
                }
                item.put("level", cursor.getString(4));
                item.put("logger", cursor.getString(5));
                item.put("message", cursor.getString(6));
                item.put("timestamp", cursor.getLong(7));
                batch.put(item);
            }
        } catch (JSONException | RuntimeException e) {
            Log.w(TAG, "read failed: " + e.getMessage());
            // A read failure sends nothing and keeps the rows.
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (batch.length() == 0) {
            // Nothing stored counts as success.
            return true;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUploadUrl(context)).openConnection();
            // 15 s for connecting and another 15 s for reading.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Encoded as UTF-8 to match the Content-Type header.
            byte[] body = batch.toString().getBytes("UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                // Closed before reading the response code so the request body is complete.
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 2xx counts: 204 gives true, 500 gives false.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w(TAG, "upload failed: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                // Released on every path, including failures.
                connection.disconnect();
            }
        }
    }

}
