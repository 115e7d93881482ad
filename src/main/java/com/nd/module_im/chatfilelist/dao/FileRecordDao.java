/*
 * Reads and removes the records of files being sent, which are kept in the file_record table of
 * ChatFileDbHelper's database. Each lookup hands a where clause with ? arguments to one private
 * query, which turns every cursor row into a FileRecord, so all lookups return the newest record
 * first. Deletion goes by the record's _id.
 */
package com.nd.module_im.chatfilelist.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_im.chatfilelist.model.FileRecord;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of files this user sends into conversations.
 */
public class FileRecordDao {

    private final ChatFileDbHelper helper;

    public FileRecordDao(ChatFileDbHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The records of one chat, newest first. */
    public List<FileRecord> queryRecords(int chatType, long targetId) {
        // Both numbers are bound as text, and SQLite converts them by the INTEGER column affinity,
        // so chat type 2 and target 1001 match rows stored as numbers.
        return query("chat_type = ? AND target_id = ?", new String[]{String.valueOf(chatType), String.valueOf(targetId)});
    }

    /** The record of one chat with the given key, or null. */
    public FileRecord queryRecord(int chatType, long targetId, String recordKey) {
        List<FileRecord> records = query("chat_type = ? AND target_id = ? AND record_key = ?",
                new String[]{String.valueOf(chatType), String.valueOf(targetId), String.valueOf(recordKey)});
        // When several records share the key, the one with the highest _id wins, because query
        // sorts by _id descending.
        return records.isEmpty() ? null : records.get(0);
    }

    /** The record of the file message with the given local id, or null. */
    public FileRecord queryByLocalMsgId(String localMsgId) {
        List<FileRecord> records = query("local_msg_id = ?", new String[]{localMsgId});
        return records.isEmpty() ? null : records.get(0);
    }

    public void deleteRecord(FileRecord record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only _id decides what is removed, so the record must have been read from this table. A
        // record whose id was never set keeps 0, which matches no AUTOINCREMENT row.
        db.delete(ChatFileDbHelper.TABLE_RECORD, "_id = ?", new String[]{String.valueOf(record.getId())});
    }

    public void delete(FileRecord record) {
        deleteRecord(record);
    }

    private List<FileRecord> query(String selection, String[] args) {
        List<FileRecord> records = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(ChatFileDbHelper.TABLE_RECORD, null, selection, args,
                null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                FileRecord record = new FileRecord();
                record.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                record.setChatType(cursor.getInt(cursor.getColumnIndex("chat_type")));
                record.setTargetId(cursor.getLong(cursor.getColumnIndex("target_id")));
                record.setRecordKey(cursor.getString(cursor.getColumnIndex("record_key")));
                record.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                record.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
                record.setLocalMsgId(cursor.getString(cursor.getColumnIndex("local_msg_id")));
                records.add(record);
            }
        } finally {
            // Closed in finally so the cursor is released even when a read throws.
            cursor.close();
        }
        return records;
    }
}
