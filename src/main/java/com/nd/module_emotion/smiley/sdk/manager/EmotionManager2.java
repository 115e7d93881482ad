/*
 * Singleton that resolves smiley JSON and shares one emotion database among the DAOs.
 * getSmileyJson asks findPackage, which checks an in-memory package cache before querying
 * EmotionPackagesDao and puts whatever it finds back into the cache. The database is reference
 * counted: each openDatabase call must be paired with one closeDatabase call. The first open
 * creates the connection through a lazily built helper, and the last close releases it.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.data.EmotionPackageCache;
import com.nd.module_emotion.smiley.sdk.manager.database.EmotionDbHelper;
import com.nd.module_emotion.smiley.sdk.manager.database.dao.EmotionPackagesDao;
import com.nd.module_emotion.smiley.sdk.manager.helper.SmileyHelper;
import com.nd.module_emotion.smiley.sdk.manager.store.SmileyStore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public class EmotionManager2 {

    public static EmotionManager2 instance;

    private EmotionManager2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized EmotionManager2 getInstance() {
        if (instance == null) {
            instance = new EmotionManager2();
        }
        return instance;
    }

    /**
     * Returns "" when either id is empty. Otherwise it builds the JSON from the stored package,
     * and falls back to URL-only JSON built from the ids when no package is found or that build
     * returns empty.
     */
    public String getSmileyJson(Context context, String pkgId, String smileyId, long uid, String env) {
        String json = "";
        if (!TextUtils.isEmpty(pkgId) && !TextUtils.isEmpty(smileyId)) {
            // 从缓存或数据库查询表情包
            EmotionPackage emotionPackage = findPackage(context, pkgId, uid, env);
            if (emotionPackage != null) {
                json = SmileyHelper.buildSmileyJson(emotionPackage, smileyId, env);
            }
            if (TextUtils.isEmpty(json)) {
                json = SmileyHelper.buildSmileyUrls(pkgId, smileyId, env).toJSONString();
            }
        }
        return json;
    }

    private EmotionPackageCache packageCache = new EmotionPackageCache();

    /**
     * Checks the cache first, then the database; any hit is put back into the cache, so a database
     * result is served from memory next time.
     */
    private EmotionPackage findPackage(Context context, String pkgId, long uid, String env) {
        EmotionPackage pkg = packageCache.getPackage(pkgId, uid, env);
        if (pkg == null) {
            pkg = EmotionPackagesDao.findPackage(context, pkgId, uid, env);
        }
        if (pkg != null) {
            packageCache.putPackage(pkg, uid, env);
        }
        return pkg;
    }

    private EmotionDbHelper dbHelper;

    @Deprecated
    public EmotionDbHelper getDbHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new EmotionDbHelper(context);
        }
        return dbHelper;
    }

    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    /**
     * openCount counts live users. After two opens it is 2; one close leaves 1 and keeps the
     * connection open; the second close reaches 0 and closes it. The next open then reopens the
     * database.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        if (openCount.incrementAndGet() == 1) {
            database = getDbHelper(context).getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }

    private SmileyStore smileyStore;

    public SmileyStore getSmileyStore() {
        if (smileyStore == null) {
            smileyStore = new SmileyStore();
        }
        return smileyStore;
    }

}
