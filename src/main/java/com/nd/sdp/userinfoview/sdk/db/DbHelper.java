/*
 * Opens the SQLite file user-info-view.db at schema version 1 with the application context. No
 * tables are made when the database is created, because DbHandler creates its table before each
 * use. A version upgrade deletes the whole database file.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;

import java.io.File;

import javax.inject.Inject;

final class DbHelper extends SQLiteOpenHelper {

    @Inject
    DbHelper(@AppContext Context context) {
        super(context.getApplicationContext(), "user-info-view.db", null, 1);
    }

    /**
     * Left empty because tables are created on demand before every read and write.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Any version change removes the file. If the deletion fails, a UIVException is thrown.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        deleteDb();
    }

    private void deleteDb() {
        File databasePath = Dagger.instance.getSDKCmp().getAppContext().getDatabasePath("user-info-view.db"); // 先删除旧数据库
        if (databasePath.exists() && !databasePath.delete()) {
            throw new UIVException("Delete db failed!!!");
        }
    }
}
