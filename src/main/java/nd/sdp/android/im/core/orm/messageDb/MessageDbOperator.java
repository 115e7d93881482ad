/*
 * Stores each message of the current user as one row of the message table, keyed by its local id.
 * A row holds the full JSON plus the columns used for lookups, sorting and read state. Every
 * access goes through db(), which opens the current user's database through IMDbUtils and, on the
 * first call for each user, creates the table and its (conv_id, time) index. Reads decode the JSON
 * and then set status and read flag from their columns, so the columns win over the JSON. Writes
 * replace the whole row when the local id already exists.
 */
package nd.sdp.android.im.core.orm.messageDb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The stored messages of the current user (table message): one row a message, its JSON form plus the
 * columns it is looked up by.
 */
public final class MessageDbOperator {
    public static final String TABLE = "message";
    /**
     * The current user URIs whose table was already created in this process; only read and written
     * inside the synchronized db().
     */
    private static final Set<String> CREATED = new HashSet<>();

    private MessageDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so two threads cannot both run the creation for the same user; IF NOT EXISTS
     * also makes a repeat harmless.
     */
    static synchronized SQLiteDatabase db() {
        SQLiteDatabase db = IMDbUtils.getDb();
        String key = IMSDKGlobalVariable.getCurrentUri();
        if (!CREATED.contains(key)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (local_id TEXT PRIMARY KEY, conv_id TEXT, msg_id INTEGER, "
                    + "time INTEGER, sender TEXT, content_type TEXT, status INTEGER, is_read INTEGER, "
                    + "search_text TEXT, json TEXT)");
            // Serves the queries that filter on conv_id and then sort or bound on time.
            db.execSQL("CREATE INDEX IF NOT EXISTS message_conv_time ON " + TABLE + " (conv_id, time)");
            CREATED.add(key);
        }
        return db;
    }

    private static SDPMessageImpl read(Cursor c) {
        // When decodeJson returns null, read returns null and query skips that row.
        SDPMessageImpl message = MessageDecoder.decodeJson(c.getString(c.getColumnIndex("json")));
        if (message != null) {
            // Status and read flag come from their columns because markAllRead and markReadUpTo
            // change only is_read, not the JSON.
            message.setStatus(MessageStatus.getType(c.getInt(c.getColumnIndex("status"))));
            message.setRead(c.getInt(c.getColumnIndex("is_read")) != 0);
        }
        return message;
    }

    private static List<ISDPMessage> query(String where, String[] args, String orderBy, String limit) {
        List<ISDPMessage> result = new ArrayList<>();
        // Null columns selects all of them, which read needs for json, status and is_read; a null
        // limit returns every row.
        Cursor c = db().query(TABLE, null, where, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) {
                SDPMessageImpl m = read(c);
                if (m != null) {
                    result.add(m);
                }
            }
        } finally {
            // Closing in finally releases the cursor even when decoding throws.
            c.close();
        }
        return result;
    }

    private static SDPMessageImpl first(String where, String[] args, String orderBy) {
        // Asks SQLite for a single row and returns it, or null when nothing matches.
        List<ISDPMessage> list = query(where, args, orderBy, "1");
        return list.isEmpty() ? null : (SDPMessageImpl) list.get(0);
    }

    public static boolean saveOrUpdate(SDPMessageImpl message) {
        // The local id is the primary key, so a message without one cannot be stored and false is
        // returned.
        if (message == null || TextUtils.isEmpty(message.getLocalMsgID())) {
            return false;
        }
        ContentValues v = new ContentValues();
        v.put("local_id", message.getLocalMsgID());
        v.put("conv_id", message.getConversationId());
        v.put("msg_id", message.getMsgId());
        v.put("time", message.getTime());
        v.put("sender", message.getSender());
        v.put("content_type", message.getContentType());
        // A null status is stored as RECEIVED.
        v.put("status", message.getStatus() == null ? MessageStatus.RECEIVED.getValue() : message.getStatus().getValue());
        v.put("is_read", message.isRead() ? 1 : 0);
        v.put("search_text", message.getSearchText());
        v.put("json", message.toJson().toString());
        // CONFLICT_REPLACE removes any row with the same local id and inserts this one, so saving
        // again acts as an update; insertWithOnConflict returns -1 when the insert fails.
        return db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    /** Stores the message's extra values again (only when it is stored already). */
    public static void updateMessageExt(SDPMessageImpl message) {
        // The lookup by local id keeps this from inserting a message that was never stored.
        if (message != null && getMessageByLocalMsgId(message.getConversationId(), message.getLocalMsgID()) != null) {
            saveOrUpdate(message);
        }
    }

    public static SDPMessageImpl getLatestMessage(String conversationId) {
        return first("conv_id=?", new String[]{conversationId}, "time DESC");
    }

    public static SDPMessageImpl getMessageByLocalMsgId(String conversationId, String localMsgId) {
        if (TextUtils.isEmpty(localMsgId)) {
            return null;
        }
        // Only the local id is matched; conversationId does not enter the query.
        return first("local_id=?", new String[]{localMsgId}, null);
    }

    public static SDPMessageImpl getMessageByMsgId(String conversationId, long msgId) {
        // msg_id is bound as a string, and SQLite converts it for comparison through the column's
        // INTEGER affinity.
        return first("conv_id=? AND msg_id=?", new String[]{conversationId, String.valueOf(msgId)}, null);
    }

    /** Up to count messages older than the time (all the newest when time is 0 or less), newest first. */
    public static List<ISDPMessage> getMessagesBefore(String conversationId, long time, int count) {
        // Example: time 0 and count 20 give the 20 newest messages, while time 1000 gives up to 20
        // messages with a time below 1000.
        if (time <= 0) {
            return query("conv_id=?", new String[]{conversationId}, "time DESC", String.valueOf(count));
        }
        return query("conv_id=? AND time<?", new String[]{conversationId, String.valueOf(time)}, "time DESC",
                String.valueOf(count));
    }

    /** Messages from the time on, oldest first; count -1 means all. */
    public static List<ISDPMessage> getMessagesFrom(String conversationId, long time, int count) {
        // A negative count passes a null limit, so every matching row is returned; the time bound
        // is inclusive.
        return query("conv_id=? AND time>=?", new String[]{conversationId, String.valueOf(time)}, "time ASC",
                count < 0 ? null : String.valueOf(count));
    }

    public static List<ISDPMessage> getAllUnreadMessage(String conversationId) {
        // Newest first, with no limit.
        return query("conv_id=? AND is_read=0", new String[]{conversationId}, "time DESC", null);
    }

    public static int countUnread(String conversationId) {
        // Counts in SQL instead of loading rows, and an empty result reads as 0.
        Cursor c = db().rawQuery("SELECT count(*) FROM " + TABLE + " WHERE conv_id=? AND is_read=0",
                new String[]{conversationId});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public static void markAllRead(String conversationId) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        // Only the is_read column changes and the JSON keeps its old flag, which read overrides
        // from the column.
        db().update(TABLE, v, "conv_id=? AND is_read=0", new String[]{conversationId});
    }

    /** Marks read every message up to the given server message id (read on another device). */
    public static void markReadUpTo(String conversationId, long msgId) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        // msg_id>0 leaves out rows without a server message id, and the bound is inclusive: msgId
        // 50 marks 50 and every lower id.
        db().update(TABLE, v, "conv_id=? AND is_read=0 AND msg_id>0 AND msg_id<=?",
                new String[]{conversationId, String.valueOf(msgId)});
    }

    public static boolean delete(String conversationId, String localMsgId) {
        // Deletes by the primary key alone and returns whether a row was removed.
        return db().delete(TABLE, "local_id=?", new String[]{localMsgId}) > 0;
    }

    public static int deleteAll(String conversationId) {
        // Returns the number of rows removed.
        return db().delete(TABLE, "conv_id=?", new String[]{conversationId});
    }

    /** Moves the messages of a local conversation id to the id the server gave. */
    public static void resetMessageConversationId(String localConversationId, String conversationId) {
        // Each message is loaded, given the new id and saved again, so both the conv_id column and
        // the JSON carry the new id.
        List<ISDPMessage> messages = query("conv_id=?", new String[]{localConversationId}, null, null);
        for (ISDPMessage m : messages) {
            ((SDPMessageImpl) m).setConversationId(conversationId);
            saveOrUpdate((SDPMessageImpl) m);
        }
    }

    /** Messages of every conversation whose text contains the content, newest first. */
    public static List<ISDPMessage> searchMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<>();
        }
        // An empty content returns an empty list without querying; otherwise the content is
        // wrapped in % and matched with LIKE on search_text, which SQLite compares
        // case-insensitively for ASCII letters.
        return query("search_text LIKE ?", new String[]{"%" + content + "%"}, "time DESC", null);
    }

    /**
     * Messages of one conversation whose text contains the keyword, between two times (milliseconds; 0 or
     * empty means open), newest first.
     */
    public static List<ISDPMessage> search(String conversationId, String keyword, long offset, int count,
                                           long startMillis, long endMillis) {
        StringBuilder where = new StringBuilder("conv_id=?");
        List<String> args = new ArrayList<>();
        args.add(conversationId);
        if (!TextUtils.isEmpty(keyword)) {
            where.append(" AND search_text LIKE ?");
            args.add("%" + keyword + "%");
        }
        if (startMillis > 0) {
            where.append(" AND time>=?");
            // Milliseconds are cut to whole seconds and shifted left by 32 bits before being
            // compared with the time column; for example, 5500 ms gives 5 << 32 = 21474836480.
            args.add(String.valueOf((startMillis / 1000) << 32));
        }
        if (endMillis > 0) {
            where.append(" AND time<=?");
            // The end bound is converted the same way and is inclusive.
            args.add(String.valueOf((endMillis / 1000) << 32));
        }
        // The limit clause reads "offset,count": a count of 0 or less becomes -1, which SQLite
        // reads as no limit, and a negative offset becomes 0; for example, offset 20 with count 10
        // gives "20,10", which is rows 21 to 30.
        return query(where.toString(), args.toArray(new String[0]), "time DESC",
                Math.max(0, offset) + "," + (count <= 0 ? -1 : count));
    }

    /** Ids of the conversations that have unread messages. */
    public static List<String> getConversationIdsWithUnread() {
        List<String> result = new ArrayList<>();
        // DISTINCT returns each conversation id once, however many unread rows it has.
        Cursor c = db().rawQuery("SELECT DISTINCT conv_id FROM " + TABLE + " WHERE is_read=0", null);
        try {
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return result;
    }
}
