/*
 * Keeps each chat's fetched file-list rows in the file_row table, so FileListFetcher can show them
 * offline and FileSessionProvider can find a file's id by its url. Rows are keyed by chat type,
 * target and url. save merges a fetched page in by that key, query reads the rows back newest
 * first, and findByUrl and delete act on a single url.
 */
package com.nd.module_im.chatfilelist.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The file-list rows last fetched from the file service, per chat, for use when offline.
 */
public class FileRowCache {

    private final ChatFileDbHelper helper;

    public FileRowCache(ChatFileDbHelper helper) {
        this.helper = helper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void save(int chatType, long targetId, List<FileRow> rows) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction covers the whole page. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and rolls back every row of this call.
        db.beginTransaction();
        try {
            for (FileRow row : rows) {
                ContentValues values = new ContentValues();
                values.put("chat_type", chatType);
                values.put("target_id", targetId);
                values.put("record_key", row.getRecordKey());
                values.put("name", row.getName());
                values.put("size", row.getSize());
                values.put("md5", row.getMd5());
                values.put("url", row.getUrl());
                values.put("owner_uid", row.getOwnerUid());
                values.put("local_msg_id", row.getLocalMsgId());
                values.put("update_time", row.getUpdateTime());
                // REPLACE on the (chat_type, target_id, url) key overwrites a row already cached
                // for that url. Rows that are absent from this page stay, so the cache grows page
                // by page. An empty page writes nothing.
                db.insertWithOnConflict(ChatFileDbHelper.TABLE_ROW, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** All cached rows of the chat, newest first; with a keyword, those whose name contains it. */
    public List<FileRow> query(int chatType, long targetId, String keyword) {
        String selection = "chat_type = ? AND target_id = ?";
        String[] args = new String[]{String.valueOf(chatType), String.valueOf(targetId)};
        // A null keyword lists all rows of the chat. An empty keyword becomes %% and matches every
        // row with a non-null name.
        if (keyword != null) {
            selection += " AND name LIKE ?";
            // The keyword is bound as an argument wrapped in %, so keyword rep matches the name
            // Report.pdf, since SQLite's LIKE ignores ASCII case. A % or _ inside the keyword
            // still acts as a wildcard.
            args = new String[]{args[0], args[1], "%" + keyword + "%"};
        }
        List<FileRow> rows = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(ChatFileDbHelper.TABLE_ROW, null, selection, args,
                null, null, "update_time DESC");
        try {
            while (cursor.moveToNext()) {
                FileRow row = new FileRow();
                row.setRecordKey(cursor.getString(cursor.getColumnIndex("record_key")));
                row.setName(cursor.getString(cursor.getColumnIndex("name")));
                row.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                row.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                row.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                row.setOwnerUid(cursor.getLong(cursor.getColumnIndex("owner_uid")));
                row.setLocalMsgId(cursor.getString(cursor.getColumnIndex("local_msg_id")));
                row.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The cached row of the chat with the given url, or null. */
    public FileRow findByUrl(int chatType, long targetId, String url) {
        Cursor cursor = helper.getReadableDatabase().query(ChatFileDbHelper.TABLE_ROW, new String[]{"record_key"},
                "chat_type = ? AND target_id = ? AND url = ?",
                new String[]{String.valueOf(chatType), String.valueOf(targetId), String.valueOf(url)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                FileRow row = new FileRow();
                // Only record_key is selected, so the returned row carries just that key and the
                // url asked for, and every other field keeps its default.
                row.setRecordKey(cursor.getString(0));
                row.setUrl(url);
                return row;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void delete(int chatType, long targetId, String url) {
        // At most one row goes, because the url is part of the primary key.
        helper.getWritableDatabase().delete(ChatFileDbHelper.TABLE_ROW, "chat_type = ? AND target_id = ? AND url = ?",
                new String[]{String.valueOf(chatType), String.valueOf(targetId), String.valueOf(url)});
    }
}
