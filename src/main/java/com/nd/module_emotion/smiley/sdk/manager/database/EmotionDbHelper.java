/*
 * SQLiteOpenHelper for emotion.db at schema version 2. A fresh database gets the
 * installed-emotion, package and collected-emotion tables in onCreate. An existing older database
 * instead runs each registered upgrader whose version is newer than its own.
 */
package com.nd.module_emotion.smiley.sdk.manager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.database.schema.CollectedEmotionColumns;
import com.nd.module_emotion.smiley.sdk.manager.database.schema.EmotionPackageColumns;
import com.nd.module_emotion.smiley.sdk.manager.database.schema.InstalledEmotionColumns;
import com.nd.module_emotion.smiley.sdk.manager.database.upgrade.CollectedEmotionUpgrade;
import com.nd.module_emotion.smiley.sdk.manager.database.upgrade.SqlUpgrader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmotionDbHelper extends SQLiteOpenHelper {
    private Context context;
    /**
     * Static registry shared by every helper instance; upgraders run in the order they were added.
     */
    private static List<SqlUpgrader> upgraders = new ArrayList<SqlUpgrader>();
    static {
        upgraders.add(new CollectedEmotionUpgrade());
    }

    public EmotionDbHelper(Context mContext) {
        super(mContext, "emotion.db", null, 2);
        this.context = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(InstalledEmotionColumns.createTableSql);
        db.execSQL(EmotionPackageColumns.createTableSql);
        db.execSQL(CollectedEmotionColumns.createTableSql);
    }

    /**
     * For example, going from 1 to 2, an upgrader with version 2 runs and one with version 1 is
     * skipped. An exception from one upgrader is only logged, so later upgraders still run and
     * SQLiteOpenHelper still records the new version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("EmotionDBHelper", "onUpgrade " + oldVersion + " to " + newVersion);
        Iterator<SqlUpgrader> itr = upgraders.iterator();
        while (itr.hasNext()) {
            SqlUpgrader upgrader = itr.next();
            if (upgrader.version > oldVersion) {
                try {
                    upgrader.upgrade(context, db, oldVersion, newVersion);
                } catch (Exception e) {
                    Log.e("EmotionDBHelper", "upgrade " + e.getMessage());
                }
            }
        }
    }
}
