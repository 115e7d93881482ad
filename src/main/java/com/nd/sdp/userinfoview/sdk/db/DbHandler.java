/*
 * Runs on the database looper and does SQLite reads and writes of user-info rows over one writable
 * connection. Messages carry a PayLoad and are dispatched by what: the update id replaces rows,
 * and the query id reads rows and passes them to the payload's callback. Both paths first run the
 * create statement, formatted with the current language and user id. Rows then go to the table
 * that DbUtil.getCurrentTableName names.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.ent.Triple;
import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class DbHandler extends Handler {
    private static final String TAG = "DbHandler";

    @Inject
    Logger2 mILog;

    @Inject
    DbHelper mDbHelper;

    private final SQLiteDatabase mWritableDatabase; // 读写共用

    /**
     * Injection must come before getWritableDatabase because mDbHelper is injected. Opening the
     * database here means any DbHelper upgrade runs during construction.
     */
    DbHandler(Looper looper) {
        super(looper);
        Dagger.instance.getSDKCmp().inject(this);
        mWritableDatabase = mDbHelper.getWritableDatabase();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that carry no PayLoad, or that carry an unknown what, are dropped silently.
        if (msg.obj instanceof PayLoad) {
            PayLoad payLoad = (PayLoad) msg.obj;
            if (msg.what == R.id.uivs_update) {
                update(payLoad.getDBUserInfos());
            } else if (msg.what == R.id.uivs_query) {
                final List<DBUserInfo> dbUserInfos = query(payLoad.getComponent(), payLoad.getUid(), payLoad.getInvalidTime(), payLoad.getExtraParams());
                // Query results leave this thread only through the payload's callback.
                payLoad.getListAction1().call(dbUserInfos);
            }
        }
    }

    /**
     * For each distinct (component, uid, ext_params) in the list, all stored rows are replaced by
     * the new ones. Example: two entries for (chat, 5, "") and one for (chat, 6, "") cause two
     * deletes and then three inserts.
     */
    private void update(List<DBUserInfo> list) {
        createTableIfNotExit(mWritableDatabase);
        String currentTableName = DbUtil.getCurrentTableName();
        ContentValues contentValues = new ContentValues();
        // 先删旧数据
        Set<Triple<String, Long, String>> tripleSet = new HashSet<>();
        // All deletes finish before any insert. Otherwise a later entry with the same key would
        // delete the row just inserted for an earlier one.
        for (DBUserInfo dbUserInfo : list) {
            tripleSet.add(new Triple<String, Long, String>(dbUserInfo.getComponentKey(), dbUserInfo.getUid(), dbUserInfo.getExtParamsString()));
        }
        for (Triple<String, Long, String> triple : tripleSet) {
            String component = triple.first;
            Long uid = triple.second;
            String extParamsString = triple.third;
            String whereClause = "component = ? AND uid = ? AND ext_params = ?";
            String[] whereArgs = new String[] {component, String.valueOf(uid), extParamsString};
            mWritableDatabase.delete(currentTableName, whereClause, whereArgs);
        }

        // 再插入
        for (DBUserInfo info : list) {
            // One ContentValues object is reused, and clearing it keeps columns from the previous
            // row out of this one.
            contentValues.clear();
            contentValues.put("component", info.getComponentKey());
            contentValues.put("uid", info.getUid());
            contentValues.put("type", info.getType());
            contentValues.put("mango_id", info.getMangoId());
            contentValues.put("error_code", info.getErrorCode());
            contentValues.put("_order", info.getOrder());
            contentValues.put("_text", info.getText());
            contentValues.put("dentry_id", info.getDentryId());
            contentValues.put("font_size", info.getFontSize());
            contentValues.put("icon_size", info.getIconSize());
            contentValues.put("fg_color", info.getFgColor());
            contentValues.put("bg_color", info.getBgColor());
            contentValues.put("mask", info.getMask());
            contentValues.put("mono", info.isMono());
            contentValues.put("auto", info.isAuto());
            contentValues.put("update_time", info.getUpdatedTime());
            contentValues.put("ext_params", info.getExtParamsString());
            mWritableDatabase.insert(currentTableName, null, contentValues);
        }
    }

    @NonNull
    private List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extParams) {
        List<DBUserInfo> dbUserInfos = new ArrayList<>();
        createTableIfNotExit(mWritableDatabase);
        // update_time has to be strictly greater than invalidTime, while CacheDao.query keeps
        // entries equal to the cutoff. Example: a row at 100 with invalidTime 100 is excluded
        // here. ext_params is matched as exact text, so UIVSUtil.flat and getExtParamsString have
        // to produce the same string for the same map.
        String whereClause = "component = ? AND uid = ? AND ext_params = ? AND update_time > ?";
        String[] whereArgs = new String[] {component, String.valueOf(uid), UIVSUtil.flat(extParams), String.valueOf(invalidTime)};
        String orderBy = "_order";
        Cursor cursor = null;
        try {
            cursor = mWritableDatabase.query(DbUtil.getCurrentTableName(), Const.Db.Table.PROJECTION, whereClause, whereArgs, null, null, orderBy);
            while (cursor.moveToNext()) {
                dbUserInfos.add(DbUtil.getDBUserInfo(component, uid, cursor));
            }
        } catch (Exception e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbUserInfos;
    }

    /**
     * Runs before every read and write with the current language and user id, so a change to
     * either is picked up without rebuilding the handler.
     */
    private void createTableIfNotExit(SQLiteDatabase db) {
        db.execSQL(String.format(Locale.US, Const.Db.Sql.CREATE_TABLE_USER_INFO, UIVSUtil.getLanguage(), Dagger.instance.getSDKCmp().getCurrentUid()));
    }
}
