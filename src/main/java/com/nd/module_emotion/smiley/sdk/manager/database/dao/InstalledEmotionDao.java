/*
 * Queries t_Installed_emotion, the table of installed emotion packages per user and environment.
 * It can list every row as a JSON object, or give the install directory, the package ids, or one
 * package's position or creation time. Each method opens through EmotionManager2's
 * reference-counted open and, in finally, closes the cursor and releases the count. Errors print a
 * stack trace and the method returns its default value. uid is taken as a string and bound as a
 * selection argument. All methods are static synchronized, so they serialize on the class.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.database.schema.InstalledEmotionColumns;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstalledEmotionDao {

    /**
     * 从数据库中查询出各个已安装表情
     *
     * @param c
     *            上下文参数
     * @return 所有已安装表情的记录，没有记录或出错时为null
     */
    public synchronized static List<JSONObject> listInstalled(Context c) {
        // Opened before the try; the finally block below releases this reference.
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);
        List<JSONObject> pkgIds = null;

        Cursor cursor = null;
        try {
            // No selection is given, so rows for every user and environment are returned.
            cursor = db.query("t_Installed_emotion", null, null, null, null, null, null);
            // The list is created only when a row exists, so an empty table gives null rather than
            // an empty list.
            if (cursor.moveToFirst()) {
                pkgIds = new ArrayList<JSONObject>();
                do {
                    JSONObject json = readRecord(cursor);
                    if (json != null)
                        pkgIds.add(json);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception partway through the loop returns the records read so far, because the
            // list already exists.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            EmotionManager2.getInstance().closeDatabase();
        }
        return pkgIds;
    }

    /**
     * 获取本地目录
     * @param c
     *            上下文参数
     * @param uid
     *            用户ID
     * @param env
     *            环境参数
     * @return 表情所在的本地具体路径
     */
    public synchronized static String getInstalledDir(Context c, String uid, String env) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);
        Cursor cursor = null;
        // Starts as "", so no matching row gives "".
        String baseDir = "";
        String[] where = { uid, env };
        try {
            cursor = db.query("t_Installed_emotion", null, "_uid=? and _env=?", where, null, null,
                    null);
            // Only the first matching row's path is used.
            if (cursor.moveToFirst()) {
                baseDir = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionColumns.pathColumn));
            }
            // Drops the last path segment: "/data/emo/pkg1" gives "/data/emo". A path with no
            // slash, or with only a leading one (end 0), is kept whole.
            int end = baseDir.lastIndexOf("/");
            if (end > 0)
                baseDir = baseDir.substring(0, end);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            EmotionManager2.getInstance().closeDatabase();
        }
        return baseDir;
    }

    /**
     * 获取当前用户在当前环境下所有表情包的ID
     *
     * @param c
     *            上下文参数
     * @param uid
     *            用户ID
     * @param env
     *            环境参数
     * @return 当前用户所有表情包的ID列表
     */
    public synchronized static String[] listInstalledIds(Context c, String uid, String env) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);
        List<String> list = new LinkedList<String>();
        String[] pkgIds = null;
        Cursor cursor = null;
        // Order matches the placeholders in "_uid=? and _env=?".
        String[] where = { uid, env };
        try {
            cursor = db.query("t_Installed_emotion", null, "_uid=? and _env=?", where, null, null,
                    null);
            if (cursor.moveToFirst()) {
                do {
                    String pkg = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionColumns.pkgIdColumn));
                    list.add(pkg);
                } while (cursor.moveToNext());
            }
            // No rows give a zero-length array; pkgIds stays null only when an exception comes
            // before this line.
            pkgIds = list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            EmotionManager2.getInstance().closeDatabase();
        }
        return pkgIds;
    }

    /**
     * 获取当前用户在当前环境下某个表情包的位置
     *
     * @param c
     *            上下文参数
     * @param uid
     *            用户ID
     * @param env
     *            环境参数
     * @param pkgId
     *            表情包ID
     * @return 表情包的位置，未找到或出错时为0
     */
    public synchronized static int getPosition(Context c, String uid, String env, String pkgId) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);
        List<String> list = new LinkedList<String>();
        int position = 0;
        Cursor cursor = null;
        StringBuilder where = new StringBuilder();
        where.append("_uid").append("=? and ").append(InstalledEmotionColumns.pkgIdColumn).append("=? and ").append("_env=?");
        String[] value = { uid, pkgId, env };
        try {
            cursor = db.query("t_Installed_emotion", null, where.toString(), value, null, null,
                    null);
            // Only the first matching row is read; a stored position of 0 is indistinguishable
            // from no row.
            if (cursor.moveToFirst()) {
                position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            EmotionManager2.getInstance().closeDatabase();
        }
        return position;
    }

    /**
     * 获取当前用户在当前环境下某个表情包的创建时间
     *
     * @param c
     *            上下文参数
     * @param uid
     *            用户ID
     * @param env
     *            环境参数
     * @param pkgId
     *            表情包ID
     * @return 表情包的创建时间，未找到或出错时为0
     */
    public synchronized static long getCreateTime(Context c, String uid, String env, String pkgId) {
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);
        List<String> list = new LinkedList<String>();
        long time = 0L;
        Cursor cursor = null;
        StringBuilder where = new StringBuilder();
        where.append("_uid").append("=? and ").append(InstalledEmotionColumns.pkgIdColumn).append("=? and ").append("_env=?");
        String[] value = { uid, pkgId, env };
        try {
            cursor = db.query("t_Installed_emotion", null, where.toString(), value, null, null,
                    null);
            if (cursor.moveToFirst()) {
                // Read as a long from the first matching row.
                time = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            EmotionManager2.getInstance().closeDatabase();
        }
        return time;
    }

    // 解析记录，根据游标
    private synchronized static JSONObject readRecord(Cursor cursor) {
        // Null only for a null or closed cursor; listInstalled skips such results.
        if (cursor == null || cursor.isClosed())
            return null;
        // Reads the current row. getColumnIndexOrThrow throws when a column is missing, and
        // listInstalled's catch then ends the listing.
        long _uid = cursor.getLong(cursor.getColumnIndexOrThrow("_uid"));
        long _create_time = cursor.getLong(cursor.getColumnIndexOrThrow("_create_time"));
        long _modify_time = cursor.getLong(cursor.getColumnIndexOrThrow("_modify_time"));
        String _env = cursor.getString(cursor.getColumnIndexOrThrow("_env"));
        String pkg_id = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionColumns.pkgIdColumn));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(InstalledEmotionColumns.pathColumn));
        int position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));

        // Keys mirror the column names, so consumers read each field under the same name as in the
        // table.
        JSONObject json = new JSONObject();
        try {
            json.put("_uid", _uid);
            json.put(InstalledEmotionColumns.pkgIdColumn, pkg_id);
            json.put("_create_time", _create_time);
            json.put("_modify_time", _modify_time);
            json.put("_env", _env);
            json.put(InstalledEmotionColumns.pathColumn, path);
            json.put("position", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
