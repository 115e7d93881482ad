/*
 * Opens a writable SQLite database, held as a lazily created singleton, with one table of ordered
 * emotion groups for the user whose uid was current when the class loaded. getInstance builds the
 * helper and the database on its first call, and getDb hands out the shared handle. close shuts
 * both, so a later getInstance reopens them. The nested helper creates the table on first open and
 * recreates it empty on any version change.
 */
package com.nd.android.sdp.im.common.emotion.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片库数据管理
 *
 */
@Deprecated
public class EmotionDataBase {
	/**
	 * Computed once when the class loads, so a later uid change in the same process does not
	 * switch to another database file.
	 */
	private static final String DATABASE_NAME = "database_emotion_" + EmotionGlobalParams.getCurrentUid();
	private static final int DATABASE_VERSION = 3;

	private static EmotionDataBase INSTANCE = null;

	private static SQLiteDatabase mDataBase;
	private static DatabaseHelper mOpenHelper = null;
	private static String mDataBaseName = DATABASE_NAME;

	private EmotionDataBase() {// 先创建helper 再创建db
		mOpenHelper = new DatabaseHelper(EmotionGlobalParams.getContext());
		// getWritableDatabase creates the file or runs onCreate or onUpgrade as needed before it
		// returns the handle.
		mDataBase = mOpenHelper.getWritableDatabase();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public synchronized static EmotionDataBase getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EmotionDataBase();
		}
		return INSTANCE;
	}

	/**
	 * 释放数据库资源
	 */
	public void close() {
		// INSTANCE is reset here, so the next getInstance call opens the database again.
		mDataBase.close();
		mOpenHelper.close();
		INSTANCE = null;
	}

	public SQLiteDatabase getDb() {
		return mDataBase;
	}

	public String getDbName() {
		return mDataBaseName;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			this(context, mDataBaseName, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name, int version) {
			this(context, name, null, version);
		}

		public DatabaseHelper(Context context, String name,
				                     SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS table_ordered_group(groupId TEXT,userId INTEGER,groupPath TEXT,_env TEXT,_create_time INTEGER,groupOrder INTEGER);");
		}

		@Override
		public synchronized void close() {
			super.close();
		}

		@Override
		public void onOpen(SQLiteDatabase db) {
			super.onOpen(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change throws away all stored rows, because the table is dropped and
			// recreated rather than migrated.
			db.execSQL("drop table table_ordered_group");
			db.execSQL("CREATE TABLE IF NOT EXISTS table_ordered_group(groupId TEXT,userId INTEGER,groupPath TEXT,_env TEXT,_create_time INTEGER,groupOrder INTEGER);");
		}
	}
}
