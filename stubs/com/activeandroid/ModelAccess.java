/*
 * Part of the ActiveAndroid stand-in: lets the query classes build models from rows.
 */
package com.activeandroid;

import android.database.Cursor;

public final class ModelAccess {

    private ModelAccess() {
    }

    public static String tableName(Class<? extends Model> type) {
        return TableInfo.of(type).tableName;
    }

    public static Model fromCursor(Class<? extends Model> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model model = ctor.newInstance();
            TableInfo.of(type).load(model, cursor);
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
    }

    public static void notifyChange(Class<? extends Model> type) {
        Model.notifyChange(type);
    }
}
