/*
 * Stand-in for ActiveAndroid's com.activeandroid.Model: a row of the model's table, saved and
 * deleted by its Id.
 */
package com.activeandroid;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnore;

public abstract class Model {

    @JsonIgnore
    private Long mId;

    public Model() {
    }

    @JsonIgnore
    public final Long getId() {
        return mId;
    }

    final void setIdInternal(Long id) {
        this.mId = id;
    }

    /** Fills this model from the current row of a cursor over its table. */
    public final void loadFromCursor(android.database.Cursor cursor) {
        TableInfo.of(getClass()).load(this, cursor);
    }

    /** Inserts the row, or updates it when it has an Id; gives the Id. */
    public final Long save() {
        ActiveAndroid.ensureTable(getClass());
        TableInfo info = TableInfo.of(getClass());
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = ActiveAndroid.getDatabase().insert(info.tableName, null, values);
        } else {
            values.put("Id", mId);
            ActiveAndroid.getDatabase().replace(info.tableName, null, values);
        }
        notifyChange(getClass());
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        ActiveAndroid.ensureTable(getClass());
        ActiveAndroid.getDatabase().delete(TableInfo.of(getClass()).tableName, "Id=?", new String[]{String.valueOf(mId)});
        notifyChange(getClass());
    }

    static void notifyChange(Class<? extends Model> type) {
        if (ActiveAndroid.getContext() != null) {
            ActiveAndroid.getContext().getContentResolver().notifyChange(
                    com.activeandroid.content.ContentProvider.createUri(type, null), null);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Model other = (Model) obj;
        return mId != null && mId.equals(other.mId);
    }

    @Override
    public int hashCode() {
        return mId == null ? System.identityHashCode(this) : (getClass().getName().hashCode() * 31 + mId.hashCode());
    }
}
