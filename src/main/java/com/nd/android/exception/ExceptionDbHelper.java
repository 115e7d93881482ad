/*
 * Singleton SQLite helper for the exception report database at schema version 1. It creates a
 * single table whose columns mirror BusinessException's fields plus a timestamp. countReports
 * returns the row count and gives 0 when the query or the read fails.
 */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class ExceptionDbHelper extends SQLiteOpenHelper {

    private static volatile ExceptionDbHelper instance;

    /**
     * The instance is created lazily under a lock and keeps the Context from the first call for
     * the life of the process.
     */
    public static synchronized ExceptionDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExceptionDbHelper(context);
        }
        return instance;
    }

    public ExceptionDbHelper(Context context) {
        super(context, "db_report_exception", null, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Opening the writable database here runs onCreate on first use and does disk I/O
            // during construction.
            getWritableDatabase().enableWriteAheadLogging();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS table_report_exception ( _id integer primary key autoincrement, trace_id text, error_code text, error_stack text, extras blob, level text not null, logger text not null, message text not null, timestamp integer);");
        } catch (SQLException e) {
            e.printStackTrace();
            // The error is rethrown after logging, so opening the database fails instead of going
            // on without the table.
            throw e;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long countReports() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        long count = 0;
        try {
            // If storage is full the query is logged and skipped, the cursor stays null, and the
            // count returned is 0.
            cursor = db.rawQuery("select count(*) from table_report_exception", null);
        } catch (SQLiteFullException e) {
            Logger.w("DatabaseHelper", "设备剩余存储空间不足，无法存储异常信息，建议清理。catch SQLiteFullException : " + e.getMessage());
        }

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getLong(0);
                    Log.i("DatabaseHelper", "count = " + count);
                }
                return count;
            } catch (Exception e) {
                Log.w("DatabaseHelper", e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return count;
    }
}
