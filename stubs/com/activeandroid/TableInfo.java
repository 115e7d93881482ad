/*
 * Part of the ActiveAndroid stand-in: the table of a model class and reading/writing its columns.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TableInfo {

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

    final Class<? extends Model> type;
    final String tableName;
    final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        // The table name here is always the class's simple name, while ActiveAndroid takes it from
        // the class's @Table annotation when there is one. Likewise the key column here is always
        // "Id", not the id name that annotation gives.
        this.tableName = type.getSimpleName();
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                String name = col.name().length() > 0 ? col.name() : f.getName();
                if (!"Id".equalsIgnoreCase(name)) {
                    columns.put(name, f);
                }
            }
        }
    }

    static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sb.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue()));
        }
        return sb.append(')').toString();
    }

    private static String sqlType(Field f) {
        Column col = f.getAnnotation(Column.class);
        Class<?> t = f.getType();
        if (col.isJsonText()) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class || t == byte.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            Field f = e.getValue();
            String name = e.getKey();
            try {
                Object v = f.get(model);
                Column col = f.getAnnotation(Column.class);
                if (v == null) {
                    values.putNull(name);
                } else if (col.isJsonText()) {
                    values.put(name, MAPPER.writeValueAsString(v));
                } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    values.put(name, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else if (v instanceof Enum) {
                    values.put(name, ((Enum<?>) v).name());
                } else if (v instanceof String || v instanceof Character) {
                    values.put(name, v.toString());
                } else {
                    values.put(name, MAPPER.writeValueAsString(v));
                }
            } catch (Exception ex) {
                throw new IllegalStateException("cannot write column " + name + " of " + tableName, ex);
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(Model model, Cursor cursor) {
        int idIndex = cursor.getColumnIndex("Id");
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.setIdInternal(cursor.getLong(idIndex));
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int i = cursor.getColumnIndex(e.getKey());
            if (i < 0) {
                continue;
            }
            Field f = e.getValue();
            Class<?> t = f.getType();
            try {
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                    continue;
                }
                Column col = f.getAnnotation(Column.class);
                if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(i));
                } else if (t == String.class) {
                    f.set(model, cursor.getString(i));
                } else if (t == Date.class) {
                    f.set(model, new Date(cursor.getLong(i)));
                } else if (t == byte[].class) {
                    f.set(model, cursor.getBlob(i));
                } else if (t.isEnum() && !col.isJsonText()) {
                    f.set(model, Enum.valueOf((Class<Enum>) t, cursor.getString(i)));
                } else {
                    JavaType jt;
                    if (col.collection() != void.class && col.element() != void.class
                            && Collection.class.isAssignableFrom(col.collection())) {
                        jt = MAPPER.getTypeFactory().constructCollectionType(
                                (Class<? extends Collection>) col.collection(), col.element());
                    } else {
                        jt = MAPPER.getTypeFactory().constructType(f.getGenericType());
                    }
                    f.set(model, MAPPER.readValue(cursor.getString(i), jt));
                }
            } catch (Exception ex) {
                throw new IllegalStateException("cannot read column " + e.getKey() + " of " + tableName, ex);
            }
        }
    }
}
