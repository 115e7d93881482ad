/*
 * Opens the SQLite file that stores audio-to-text results. When the file is first created, it
 * builds the result table keyed by md5 plus an index on that column.
 */
package com.nd.audio.transform.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.imapp.fix.Hack;

public class ResultDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "audio_sdk_result.db";

    public ResultDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_to_text_result(_md5 TEXT PRIMARY KEY NOT NULL,result TEXT);");

        // 创建索引 index_audio_to_text_result
        db.execSQL("CREATE INDEX IF NOT EXISTS index_audio_to_text_result ON audio_to_text_result(_md5)");
    }

    /**
     * Nothing happens on upgrade, so raising DATABASE_VERSION leaves existing tables and data as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
