/*
 * Looks up a single emotion package row for a user and environment in t_emotion_pkgs and turns it
 * into an EmotionPackage. The images, smileys and languages columns hold JSON, which is parsed
 * into objects. Database access goes through EmotionManager2's reference-counted open, with the
 * matching close in finally. Both methods are static synchronized, so calls serialize on the
 * class.
 */
package com.nd.module_emotion.smiley.sdk.manager.database.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.EmotionManager2;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionImgs;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionLanguage;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.database.schema.EmotionPackageColumns;
import com.nd.module_emotion.smiley.sdk.manager.json.FastJsonUtil;

import java.util.List;

public class EmotionPackagesDao {

    /**
     * 根据id获取表情包
     *
     * @param c
     *            上下文参数
     * @param pkg_id
     *            表情包id
     * @param uid
     *            用户id
     * @param env
     *            环境
     * @return 表情包的Model对象
     */
    public synchronized static EmotionPackage findPackage(Context c, String pkg_id,long uid, String env) {
        EmotionPackage emotionPackageModel = null;
        // Bad input returns null before the database is opened, so the shared open count is not
        // touched.
        if (TextUtils.isEmpty(pkg_id) || uid <= 0 || TextUtils.isEmpty(env)) {
            return emotionPackageModel;
        }

        // Paired with the closeDatabase in finally; without that pairing the shared count would
        // never reach 0 and the connection would stay open.
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(c);

        String pkgId = EmotionPackageColumns.pkgIdColumn;
        String env_param = "_env";
        String uid_param = "_uid";

        // Builds "<pkg id column>=? AND _uid=? AND _env=?". The selection arguments below bind
        // pkg_id, uid and env in that same order, with uid as its decimal string.
        StringBuilder builder = new StringBuilder();

        builder.append(pkgId).append("=?");
        builder.append(" AND ");
        builder.append(uid_param).append("=?");
        builder.append(" AND ");
        builder.append(env_param).append("=?");

        Cursor cursor = null;
        try {
            cursor = db.query("t_emotion_pkgs", null,
                    builder.toString(), new String[] { pkg_id, String.valueOf(uid), env }, null, null, null);
            // Only the first matching row is read; any further rows for the same key are ignored.
            if (cursor.moveToFirst()) {
                emotionPackageModel = readPackage(cursor);
            }
        } catch (Exception e) {
            // Query and read errors are logged and yield null, the same result as no match.
            Log.e("EmotionPackagesDao", "findEmotionPackage error-->", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            EmotionManager2.getInstance().closeDatabase();
        }
        return emotionPackageModel;
    }

    /**
     * Returns null for a null or closed cursor. getColumnIndexOrThrow throws when a column is
     * missing; findPackage catches that and returns null.
     */
    private synchronized static EmotionPackage readPackage(Cursor cursor) {
        if (cursor == null || cursor.isClosed())
            return null;

        String pkg_id = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackageColumns.pkgIdColumn));
        String pkg_name = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
        String path = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackageColumns.pathColumn));
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        String smiley_ext = cursor.getString(cursor.getColumnIndexOrThrow("smiley_ext"));
        String thumb_ext = cursor.getString(cursor.getColumnIndexOrThrow("thumb_ext"));
        String visable = cursor.getString(cursor.getColumnIndexOrThrow("visable"));
        String version = cursor.getString(cursor.getColumnIndexOrThrow(EmotionPackageColumns.versionColumn));
        String order = cursor.getString(cursor.getColumnIndexOrThrow("_order"));
        String intro = cursor.getString(cursor.getColumnIndexOrThrow("intro"));
        String label = cursor.getString(cursor.getColumnIndexOrThrow("label"));

        // These three columns hold JSON text that is parsed into objects below rather than stored
        // as strings.
        String imgsJson = cursor.getString(cursor.getColumnIndexOrThrow("imgs"));
        String smileysJson = cursor.getString(cursor.getColumnIndexOrThrow("smileys"));
        String languagesJson = cursor.getString(cursor.getColumnIndexOrThrow("languages"));

        // Plain columns are copied as strings, including version and order.
        EmotionPackage emotionPackage = new EmotionPackage();
        emotionPackage.setPkgId(pkg_id);
        emotionPackage.setPkgName(pkg_name);
        emotionPackage.setPath(path);
        emotionPackage.setType(type);
        emotionPackage.setSmileyExt(smiley_ext);
        emotionPackage.setThumbExt(thumb_ext);
        emotionPackage.setVisable(visable);
        emotionPackage.setVersion(version);
        emotionPackage.setOrder(order);
        emotionPackage.setIntro(intro);
        emotionPackage.setLabel(label);

        // 构造表情参数

        EmotionImgs imgs = FastJsonUtil.parseObject(imgsJson, EmotionImgs.class);
        emotionPackage.setImgs(imgs);

        List<Smiley> smileyList = FastJsonUtil.parseList(smileysJson, Smiley.class);
        emotionPackage.setSmileys(smileyList);

        List<EmotionLanguage> languageList = FastJsonUtil.parseList(languagesJson, EmotionLanguage.class);
        emotionPackage.setLanguages(languageList);

        return emotionPackage;
    }
}
