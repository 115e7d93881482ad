/*
 * Maps plain Java objects to SQLite rows by reflection, on the signed-in user's database. The
 * mapping methods work out a class's table name, its persisted fields (cached per class), and
 * their column names and SQL types. Each operation first creates the table if needed, then
 * converts objects to ContentValues for writes, or cursor rows back to new objects for reads.
 * Table creation is remembered per database and table in a process-wide set, so its CREATE
 * statement normally runs once per process.
 */
package nd.sdp.android.im.contact.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * A small object store on the current user's IM database. A class maps to its @Table (or its simple name); its
 * @Id and @Column fields (int, long, boolean, float, double, String and their boxes) map to columns. Tables are
 * made on first use.
 */
public class ContactDbUtil {

    /**
     * Keys are "dbKey/table", so the same table is created again in another user's database.
     * Entries are never removed, so a table dropped by other code is not re-created in this
     * process.
     */
    private static final Set<String> CREATED = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Filled on the first fields call for a class; every later call returns that same list.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final SQLiteDatabase db;
    /**
     * The user's uri when this instance was built. It serves only as part of the CREATED key; the
     * instance keeps using its database after the user changes.
     */
    private final String dbKey;

    private ContactDbUtil(SQLiteDatabase db, String dbKey) {
        this.db = db;
        this.dbKey = dbKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Binds to the user signed in at this moment; after a user switch, a new instance is needed to
     * reach the new user's database.
     */
    public static ContactDbUtil createDbUtil(Context context) {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        return new ContactDbUtil(IMDbUtils.getDb(context, uri), uri);
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    // ---------- mapping ----------

    public static String tableName(Class<?> cls) {
        Table table = cls.getAnnotation(Table.class);
        // An @Table with an empty name falls back to the simple class name, so a class Foo without
        // @Table maps to table "Foo".
        return table != null && !TextUtils.isEmpty(table.name()) ? table.name() : cls.getSimpleName();
    }

    static List<Field> fields(Class<?> cls) {
        List<Field> list = FIELDS.get(cls);
        // Two threads can both miss the cache and build the list. Both lists are equal, and the
        // later put simply replaces the earlier one.
        if (list == null) {
            list = new ArrayList<>();
            // Walks from the class up through its superclasses, so inherited annotated fields are
            // included. RelatedGroupDB, for example, gets its own key plus any mapped fields of
            // RelatedGroup.
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.getAnnotation(Transient.class) != null) {
                        continue;
                    }
                    if (f.getAnnotation(Column.class) == null && f.getAnnotation(Id.class) == null) {
                        continue;
                    }
                    // Fields of any other type, such as lists, are skipped without notice and
                    // never stored.
                    if (sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            FIELDS.put(cls, list);
        }
        return list;
    }

    public static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        // Precedence is @Column's name, then @Id's, then the field name; for example,
        // RelatedGroupDB.key maps to "_key".
        if (column != null && !TextUtils.isEmpty(column.column())) {
            return column.column();
        }
        Id id = f.getAnnotation(Id.class);
        if (id != null && !TextUtils.isEmpty(id.column())) {
            return id.column();
        }
        return f.getName();
    }

    static Field idField(Class<?> cls) {
        // Returns the first @Id field in fields order, which puts the class's own fields before
        // its superclasses'. Null means the table gets a generated key instead.
        for (Field f : fields(cls)) {
            if (f.getAnnotation(Id.class) != null) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        // Booleans go into INTEGER columns as 0 or 1, since SQLite has no boolean column type.
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    public void createTableIfNotExist(Class<?> cls) {
        String table = tableName(cls);
        String key = dbKey + "/" + table;
        if (CREATED.contains(key)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        Field id = idField(cls);
        boolean first = true;
        // Without an @Id field, an "_auto_id" column becomes the key. It never appears in the
        // values written, so saveOrUpdate inserts a new row every time for such a class.
        if (id == null) {
            sql.append("\"_auto_id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Field f : fields(cls)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            // For example, RelatedGroupDB.key yields "_key" INTEGER PRIMARY KEY, which SQLite
            // treats as an alias of the rowid.
            sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            if (f == id) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(")");
        // Checked before the CREATE, which succeeds whether or not the table exists, so that only
        // a table made just now gets the after-create statement.
        boolean existed = tableExists(table);
        // An existing table is left unchanged, so columns added to the class later are never added
        // to it.
        db.execSQL(sql.toString());
        if (!existed) {
            Table t = cls.getAnnotation(Table.class);
            if (t != null && !TextUtils.isEmpty(t.execAfterTableCreated())) {
                // A failing after-create statement is printed and ignored. The table is still
                // marked as created, so the statement is not tried again.
                try {
                    db.execSQL(t.execAfterTableCreated());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        // Marked only after the CREATE succeeded; if execSQL throws, the next call tries again.
        CREATED.add(key);
    }

    private boolean tableExists(String table) {
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Every mapped field is written, nulls included, so a saved row has all its columns replaced.
     */
    static ContentValues toValues(Object obj) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(obj.getClass())) {
            String col = columnName(f);
            Object v = f.get(obj);
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean) {
                // true becomes 1 and false 0, which matches fromCursor's non-zero test.
                values.put(col, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Integer || v instanceof Short) {
                values.put(col, ((Number) v).intValue());
            } else if (v instanceof Long) {
                values.put(col, (Long) v);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else {
                values.put(col, v.toString());
            }
        }
        return values;
    }

    static <T> T fromCursor(Class<T> cls, Cursor c) throws Exception {
        T obj;
        // Needs a no-argument constructor, which may be private. A class without one fails here,
        // and findAll wraps that failure in a DbException.
        java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
        ctor.setAccessible(true);
        obj = ctor.newInstance();
        for (Field f : fields(cls)) {
            int index = c.getColumnIndex(columnName(f));
            // A missing column or an SQL NULL leaves the field as the constructor left it, for
            // example 0 for a primitive int, or whatever its initializer set.
            if (index < 0 || c.isNull(index)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(obj, c.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(obj, c.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(obj, c.getShort(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(obj, c.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(obj, c.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                f.set(obj, c.getDouble(index));
            } else {
                f.set(obj, c.getString(index));
            }
        }
        return obj;
    }

    // ---------- operations ----------

    public void saveOrUpdate(Object obj) throws DbException {
        if (obj == null) {
            return;
        }
        // Runs before the insert, so the first save of a class creates its table.
        createTableIfNotExist(obj.getClass());
        try {
            // CONFLICT_REPLACE deletes any row with the same primary key and then inserts, so one
            // call serves as both insert and update.
            db.insertWithOnConflict("\"" + tableName(obj.getClass()) + "\"", null, toValues(obj), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> list) throws DbException {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The whole batch runs in one transaction. If any object fails, setTransactionSuccessful
        // is skipped, and every earlier write in the list is rolled back.
        db.beginTransaction();
        try {
            for (Object o : list) {
                saveOrUpdate(o);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> findAll(Class<T> cls) throws DbException {
        return findAll(cls, null, null, null, null);
    }

    public <T> List<T> findAll(Class<T> cls, String where, String[] args, String orderBy, String limit) throws DbException {
        // Even a read creates the table, so querying a class that was never saved returns an empty
        // list instead of failing.
        createTableIfNotExist(cls);
        List<T> result = new ArrayList<>();
        Cursor c = null;
        try {
            // where and args go to SQLite as given, while orderBy and limit are inserted as raw
            // SQL text.
            c = db.query("\"" + tableName(cls) + "\"", null, where, args, null, null, orderBy, limit);
            while (c.moveToNext()) {
                result.add(fromCursor(cls, c));
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> cls, String where, String[] args) throws DbException {
        List<T> list = findAll(cls, where, args, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> cls, Object id) throws DbException {
        Field idField = idField(cls);
        // Returns null without querying when the class has no @Id field or the id is null.
        if (idField == null || id == null) {
            return null;
        }
        // The id is bound as text through String.valueOf, so 42L becomes "42". Against an INTEGER
        // key column, SQLite's type affinity converts it back to a number so it can match.
        return findFirst(cls, "\"" + columnName(idField) + "\"=?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the number of rows removed; a null where removes every row.
     */
    public int delete(Class<?> cls, String where, String[] args) throws DbException {
        createTableIfNotExist(cls);
        try {
            return db.delete("\"" + tableName(cls) + "\"", where, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> cls) throws DbException {
        delete(cls, null, null);
    }

    /** Replaces the whole table with the given objects, in one transaction. */
    public <T> void deleteAndInsert(Class<T> cls, List<T> list) throws DbException {
        createTableIfNotExist(cls);
        db.beginTransaction();
        try {
            // Deletes every row, then saves each object. Because both run in one transaction, a
            // failure leaves the old rows in place.
            db.delete("\"" + tableName(cls) + "\"", null, null);
            if (list != null) {
                for (T o : list) {
                    saveOrUpdate(o);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public long count(Class<?> cls, String where, String[] args) throws DbException {
        createTableIfNotExist(cls);
        Cursor c = db.query("\"" + tableName(cls) + "\"", new String[]{"count(*)"}, where, args, null, null, null);
        try {
            // count(*) always yields exactly one row; the 0 branch only guards against a cursor
            // that has no rows.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
