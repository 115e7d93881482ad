/*
 * Deletes stored exception reports from the local table_report_exception in batches once the
 * device is on Wi‑Fi and ReportExceptionHelper permits uploading. upload stores the given executor
 * in ReportExceptionHelper and then starts the work, on a new Thread when called from the main
 * thread. When the context, network or canUpload checks fail, the work stops, and the network and
 * canUpload failures schedule a retry after 10000 ms. Each loop pass first calls isUploadAllowed,
 * then deletes one batch by ascending _id and calls onUploadSuccess.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.concurrent.Executor;

/**
 * 异常上报类
 *
 */

public class ExceptionUploader {

    public ExceptionUploader() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 触发异常上报
     *
     * @param uploadExecutor 上报线程
     */
    public static void upload(Executor uploadExecutor) {
        // The executor is stored before uploadInBackground starts, so it is already in
        // ReportExceptionHelper when the upload work runs.
        ReportExceptionHelper.setExecutor(uploadExecutor);
        uploadInBackground();
    }

    /**
     * 后台上报异常上报信息（在子线程运行）
     */
    private static void uploadInBackground() {
        // Matching the main Looper against the caller's Looper detects the UI thread; any other
        // thread runs the work synchronously.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new Thread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    uploadPendingExceptions();
                }
            }).start();
        } else {
            uploadPendingExceptions();
        }
    }

    /**
     * 上报
     */
    private static void uploadPendingExceptions() {
        final Context c = AppContextUtils.getContext();
        // No retry is scheduled when the Context is missing; the call only logs and returns.
        if (null == c) {
            Log.w("ExceptionUploader", "无法获取context");
            return;
        }

        // Both checks must pass, so a network that is up but not Wi‑Fi, such as mobile data, also
        // schedules a retry.
        if (!ReportExceptionHelper.isNetworkAvailable(c) || !ReportExceptionHelper.isWifi(c)) {
            Log.w("ExceptionUploader", "网络不可用");
            // 网络不可用，10s 后重试
            ReportExceptionHelper.scheduleRetry(c, 10000);
            return;
        }
        Log.i("ExceptionUploader", "网络可用并且是wifi");
        if (!ReportExceptionHelper.canUpload(c)) {
            // 当前不能上传，10s 后重试
            ReportExceptionHelper.scheduleRetry(c, 10000);
            return;
        }
        SQLiteDatabase db = ExceptionDbHelper.getInstance(c).getWritableDatabase();

        // Repeats until the table is empty or isUploadAllowed (which sends the batch) fails. Each pass removes the
        // oldest getBatchSize rows by ascending _id, so 25 rows with a batch size of 10 take three
        // passes.
        while (ExceptionDbHelper.getInstance(c).countReports() > 0) {
            if (ReportExceptionHelper.isUploadAllowed(c)) {
                try {
                    db.execSQL("delete from table_report_exception where _id in (select _id from table_report_exception order by _id asc limit 0," + ReportExceptionHelper.getBatchSize() + ")");
                    Log.i("ExceptionUploader", "异常上传成功，共上传 " + ReportExceptionHelper.getBatchSize() + " 条数据");
                    ReportExceptionHelper.onUploadSuccess(c);
                } catch (SQLiteFullException e) {
                    // 设备剩余存储空间不足，无法存储异常信息，建议清理。
                    Logger.w("ExceptionUploader", "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
                    // A full disk ends the whole run before onUploadSuccess is reached, and the
                    // remaining rows stay in the table.
                    return;
                }
            } else {
                Log.w("ExceptionUploader", "异常上传失败，退出");
                // A refused upload ends the loop with no retry scheduled, unlike the network and
                // canUpload paths above.
                return;
            }
        }
    }
}
