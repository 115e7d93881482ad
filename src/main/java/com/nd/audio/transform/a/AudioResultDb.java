/*
 * Caches speech-to-text results in a local SQLite table keyed by an audio md5, through one lookup
 * and one insert. Each call builds its own ResultDbHelper, opens the database, runs its single
 * query or insert, and closes the database again. No connection is shared between calls.
 */
package com.nd.audio.transform.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AudioResultDb {

    public static final String TABLE_NAME = "audio_to_text_result";

    /**
     * 获取音频识别结果
     *
     * @param context 上下文
     * @param md5 音频文件/音频流对应的md5
     * @return 如果已经存在该音频的识别结果则返回，否则返回null
     */
    public static String getResult(Context context, String md5) {
        String result = null;
        ResultDbHelper resultDbHelper = new ResultDbHelper(context, ResultDbHelper.DATABASE_NAME, null, ResultDbHelper.DATABASE_VERSION);
        SQLiteDatabase handle = resultDbHelper.getReadableDatabase();
        Cursor cursor = handle.query(TABLE_NAME, null, "_md5=?", new String[]{
                md5
        }, null, null, null);
        // Only the first matching row is read, and with _md5 as primary key there is at most one.
        // No row, or a null cursor, leaves result null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("result");
            result = cursor.getString(columnIndex);
        }
        if (cursor != null) {
            cursor.close();
        }
        handle.close();
        return result;
    }

    /**
     * 保存音频识别结果
     *
     * @param context 上下文
     * @param md5 音频文件/音频流对应的md5
     * @param result 音频对应的识别结果
     */
    public static void saveResult(Context context, String md5, String result) {
        ResultDbHelper resultDbHelper = new ResultDbHelper(context, ResultDbHelper.DATABASE_NAME, null, ResultDbHelper.DATABASE_VERSION);
        SQLiteDatabase handle = resultDbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_md5", md5);
        contentValues.put("result", result);
        // insert returns -1 on failure, for example when a row with this md5 already exists
        // (primary key) or md5 is null (NOT NULL). The existing row is then kept and the failure
        // is only logged.
        long count = handle.insert(TABLE_NAME, null, contentValues);
        if (count < 0) {
            Log.d("AudioSdkDBUtils", "saveResult failed, md5=" + md5 + " result =" + result);
        }
        handle.close();
    }
}
