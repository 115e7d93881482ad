/*
 * Keeps one row for each picture-bearing message in the picture_key table of the current user's
 * database. Each row is keyed by local id and holds the conversation id, the time and the message
 * JSON. Rows are written only for messages whose isSavePictureKey is true, moved when a local
 * conversation id is replaced, and read back oldest first as PictureKeyMessage objects. db()
 * creates the table once per user within the process.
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
import java.util.Locale;
import java.util.Set;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.PictureKeyMessage;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;

/**
 * The pictures (and videos) of each conversation, for its picture gallery (table picture_key).
 */
public final class PictureKeyTableOperator {
    private static final String TABLE = "picture_key";
    private static final Set<String> CREATED = new HashSet<>();

    /** Decides which pictures are left out of a list. */
    public interface Filter<T> {
        /**
         * Returning true drops the item from the list.
         */
        boolean isFiltered(T item);
    }

    private PictureKeyTableOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static synchronized SQLiteDatabase db() {
        SQLiteDatabase db = IMDbUtils.getDb();
        String key = IMSDKGlobalVariable.getCurrentUri();
        if (!CREATED.contains(key)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (local_id TEXT PRIMARY KEY, conv_id TEXT, time INTEGER, json TEXT)");
            CREATED.add(key);
        }
        return db;
    }

    /** Keeps the picture of a message that carries one. */
    public static void savePictureKey(SDPMessageImpl message) {
        // Messages whose isSavePictureKey is false are not stored.
        if (message == null || !message.isSavePictureKey()) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("local_id", message.getLocalMsgID());
        v.put("conv_id", message.getConversationId());
        v.put("time", message.getTime());
        v.put("json", message.toJson().toString());
        // Saving the same local id again replaces the existing row.
        db().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void resetPictureKeyConversationId(String localConversationId, String conversationId) {
        ContentValues v = new ContentValues();
        v.put("conv_id", conversationId);
        // Only the conv_id column changes; the stored JSON keeps its old conversation id.
        db().update(TABLE, v, "conv_id=?", new String[]{localConversationId});
    }

    /** The pictures of the conversation, oldest first, without those the filter leaves out. */
    public static List<PictureKeyMessage> getPictureKeyList(String conversationId, Filter<PictureKeyMessage> filter) {
        List<PictureKeyMessage> result = new ArrayList<>();
        Cursor c = db().query(TABLE, new String[]{"json"}, "conv_id=?", new String[]{conversationId}, null, null, "time ASC");
        try {
            while (c.moveToNext()) {
                PictureKeyMessage message = new PictureKeyMessage();
                org.json.JSONObject json;
                try {
                    json = new org.json.JSONObject(c.getString(0));
                } catch (org.json.JSONException e) {
                    // A row whose JSON does not parse is skipped.
                    continue;
                }
                message.fillFromJson(json);
                message.unpackMessage(message);
                // Entries that have no original picture after unpacking are left out.
                if (message.getOriPicture() == null) {
                    continue;
                }
                // A null filter keeps every remaining item.
                if (filter == null || !filter.isFiltered(message)) {
                    result.add(message);
                }
            }
        } finally {
            c.close();
        }
        return result;
    }

    /** A video by the extension of its name. */
    public static boolean isVideo(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device locale; under a Turkish locale
        // ".AVI" would not become ".avi".
        String n = name.toLowerCase(Locale.US);
        // Only these five extensions count: "Clip.MP4" is a video, while "clip.webm" and a null or
        // empty name are not.
        return n.endsWith(".mp4") || n.endsWith(".3gp") || n.endsWith(".mov") || n.endsWith(".avi") || n.endsWith(".mkv");
    }
}
