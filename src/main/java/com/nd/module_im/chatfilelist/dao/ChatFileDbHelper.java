package com.nd.module_im.chatfilelist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The device's store of the chat file lists: the rows last fetched from the file service (read
 * when offline) and the records of files this user is sending.
 */
public class ChatFileDbHelper extends SQLiteOpenHelper {

    static final String TABLE_ROW = "file_row";
    static final String TABLE_RECORD = "file_record";

    public ChatFileDbHelper(Context context) {
        super(context, "im_chat_file.db", null, 1);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_ROW + " (chat_type INTEGER, target_id INTEGER, record_key TEXT, name TEXT,"
                + " size INTEGER, md5 TEXT, url TEXT, owner_uid INTEGER, local_msg_id TEXT, update_time INTEGER,"
                + " PRIMARY KEY (chat_type, target_id, url))");
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, chat_type INTEGER,"
                + " target_id INTEGER, record_key TEXT, file_path TEXT, owner TEXT, local_msg_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
