/*
 * Gives each subclass a typed ORMLite table in one SQLite database shared by all subclasses. The
 * helper is opened for the current application context and reopened when that context changes.
 * getDao creates the table if needed, builds the Dao, and rebuilds it when the helper changes. The
 * public calls go through getDao, log any SQLException, and return a neutral value instead of
 * throwing.
 */
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local table of T (an ORMLite-annotated class) with id type ID, in the framework's database
 * (smartcan_orm.db, tables created on first use).
 */
public abstract class OrmDao<T, ID> {

    private static final String TAG = "OrmDao";
    private static final String DB_NAME = "smartcan_orm.db";
    /**
     * Shared by every OrmDao and guarded by the synchronized helper(). It is replaced whenever
     * sHelperContext no longer matches AppContextUtils.
     */
    private static Helper sHelper;

    private Dao<T, ID> mDao;
    private Helper mDaoHelper;
    private final Class<T> mClass;

    /** The shared database. */
    private static final class Helper extends OrmLiteSqliteOpenHelper {
        /**
         * Schema version 1, with onCreate and onUpgrade left empty. Tables are created instead by
         * getDao on first use.
         */
        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        }
    }

    private static Context sHelperContext;

    /** The database of the current application (a new application, e.g. a new test, opens its own). */
    private static synchronized Helper helper() {
        Context context = AppContextUtils.getContext();
        // The contexts are compared by identity. Setting a different application context closes
        // the old database and opens a new one, and each OrmDao then rebuilds its Dao on its next
        // call.
        if (sHelper == null || sHelperContext != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            sHelper = new Helper(context);
            sHelperContext = context;
        }
        return sHelper;
    }

    @SuppressWarnings("unchecked")
    protected OrmDao() {
        // Reads T only from the direct superclass's type arguments. A subclass of a subclass, or a
        // raw OrmDao, leaves mClass null, and getDao would then be handed a null class.
        Type t = getClass().getGenericSuperclass();
        Class<T> cls = null;
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class) {
                cls = (Class<T>) a;
            }
        }
        mClass = cls;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected synchronized Dao<T, ID> getDao() throws SQLException {
        Helper h = helper();
        // Also rebuilds when helper() has opened a new database, because a Dao bound to the closed
        // connection source cannot be reused.
        if (mDao == null || mDaoHelper != h) {
            ConnectionSource cs = h.getConnectionSource();
            // Runs before createDao so that the first call against a fresh database finds its
            // table.
            TableUtils.createTableIfNotExists(cs, mClass);
            mDao = DaoManager.createDao(cs, mClass);
            mDaoHelper = h;
        }
        return mDao;
    }

    public boolean insert(T data) {
        try {
            // create returns the number of rows inserted, so only exactly one row counts as
            // success.
            return getDao().create(data) == 1;
        } catch (SQLException e) {
            Logger.w(TAG, "insert: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the number of rows updated, or 0 on error, so 0 does not tell a missing row apart
     * from a failure.
     */
    public int update(T data) {
        try {
            return getDao().update(data);
        } catch (SQLException e) {
            Logger.w(TAG, "update: " + e.getMessage());
            return 0;
        }
    }

    public int delete(ID id) {
        try {
            return getDao().deleteById(id);
        } catch (SQLException e) {
            Logger.w(TAG, "delete: " + e.getMessage());
            return 0;
        }
    }

    public T queryForId(ID id) {
        try {
            return getDao().queryForId(id);
        } catch (SQLException e) {
            Logger.w(TAG, "queryForId: " + e.getMessage());
            return null;
        }
    }

    public List<T> queryAll() {
        try {
            return getDao().queryForAll();
        } catch (SQLException e) {
            Logger.w(TAG, "queryAll: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** Rows whose columns equal the map's values. */
    public List<T> query(Map<String, Object> fieldValues) {
        try {
            return getDao().queryForFieldValuesArgs(fieldValues);
        } catch (SQLException e) {
            Logger.w(TAG, "query: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public List<T> query(String field, Object value) {
        Map<String, Object> m = new HashMap<>();
        m.put(field, value);
        return query(m);
    }

    /**
     * Returns -1 on SQLException, which keeps a failure apart from a statement that changed 0
     * rows.
     */
    public int executeRaw(String statement, String... args) {
        try {
            return getDao().executeRaw(statement, args);
        } catch (SQLException e) {
            Logger.w(TAG, "executeRaw: " + e.getMessage());
            return -1;
        }
    }
}
