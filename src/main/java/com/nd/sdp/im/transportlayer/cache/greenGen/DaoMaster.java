/*
 * Opens the packet cache database at schema version 7 and hands out DaoSessions. OpenHelper
 * creates the single CACHED_PACKET table on first open. DevOpenHelper handles any version change
 * by dropping and recreating that table, so cached rows are lost on upgrade. A DaoMaster registers
 * CachedPacketDao and passes its config map to every session it creates.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Changing this number triggers onUpgrade on existing databases, and with DevOpenHelper that
     * wipes the table.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CachedPacketDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CachedPacketDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper devOpenHelper = new DevOpenHelper(context, name);
        // Opening the writable database here runs onCreate or onUpgrade as needed before the
        // session is built.
        Database db = devOpenHelper.getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new database, where the table cannot
            // exist yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // With ifExists true, a missing table does not abort the upgrade, and onCreate then
            // rebuilds an empty schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Adds the DAO's config to daoConfigMap, which newSession passes to each DaoSession.
        registerDaoClass(CachedPacketDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that, within one session, loading the same row id returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
