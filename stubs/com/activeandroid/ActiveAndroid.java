/*
 * Stand-in for ActiveAndroid (the maker's fork of com.activeandroid, an SQLite ORM), which no
 * registry serves. Called members only. Tables are made on first use from the model class: its
 * simple name is the table, its @Column fields (with superclasses') the columns, plus "Id".
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

    private static final String DB_NAME = "Application.db";
    private static SQLiteDatabase database;
    private static Context context;
    private static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
    }

    public static synchronized void dispose() {
        if (database != null) {
            database.close();
        }
        database = null;
        createdTables.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid is not initialized");
        }
        return database;
    }

    public static Context getContext() {
        return context;
    }

    /** Creates the table of the model class if this database has not got it yet. */
    public static void ensureTableOf(Class<? extends Model> type) {
        ensureTable(type);
    }

    static synchronized void ensureTable(Class<? extends Model> type) {
        if (createdTables.contains(type)) {
            return;
        }
        TableInfo info = TableInfo.of(type);
        getDatabase().execSQL(info.createSql());
        createdTables.add(type);
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
