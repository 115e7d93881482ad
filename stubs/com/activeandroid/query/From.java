/*
 * Stand-in for ActiveAndroid's com.activeandroid.query.From: the rest of a select or delete
 * (where, order, group, limit, offset), run by execute/executeSingle/exists/count.
 */
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.ModelAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final String[] columns;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<Object>();
    /**
     * Nothing in this stub assigns orderBy, so no ORDER BY clause is ever built, whereas
     * ActiveAndroid's From sets it through an orderBy method.
     */
    private String orderBy;
    private String groupBy;
    private String limit;
    private String offset;

    From(Class<? extends Model> type, boolean delete, String[] columns) {
        this.type = type;
        this.delete = delete;
        this.columns = columns;
    }

    public From where(String clause) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        if (args != null) {
            arguments.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public From offset(String offset) {
        this.offset = offset;
        return this;
    }

    private String table() {
        ActiveAndroid.ensureTableOf(type);
        return ModelAccess.tableName(type);
    }

    public String toSql() {
        StringBuilder sql = new StringBuilder();
        if (delete) {
            sql.append("DELETE FROM ").append(table());
        } else {
            sql.append("SELECT ");
            if (columns == null || columns.length == 0) {
                sql.append('*');
            } else {
                for (int i = 0; i < columns.length; i++) {
                    sql.append(i > 0 ? ", " : "").append(columns[i]);
                }
            }
            sql.append(" FROM ").append(table());
        }
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (!delete) {
            if (groupBy != null) {
                sql.append(" GROUP BY ").append(groupBy);
            }
            if (orderBy != null) {
                sql.append(" ORDER BY ").append(orderBy);
            }
            if (limit != null) {
                sql.append(" LIMIT ").append(limit);
            }
            if (offset != null) {
                if (limit == null) {
                    sql.append(" LIMIT -1");
                }
                sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    public String[] getArguments() {
        String[] args = new String[arguments.size()];
        for (int i = 0; i < args.length; i++) {
            Object a = arguments.get(i);
            if (a instanceof Boolean) {
                args[i] = ((Boolean) a) ? "1" : "0";
            } else if (a instanceof Model) {
                args[i] = String.valueOf(((Model) a).getId());
            } else {
                args[i] = String.valueOf(a);
            }
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().execSQL(toSql(), getArguments());
            ModelAccess.notifyChange(type);
            return null;
        }
        List<T> result = new ArrayList<T>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(toSql(), getArguments());
        try {
            while (cursor.moveToNext()) {
                result.add((T) ModelAccess.fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T extends Model> T executeSingle() {
        if (delete) {
            limit(1);
            execute();
            return null;
        }
        String oldLimit = limit;
        limit = "1";
        List<T> list = execute();
        limit = oldLimit;
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean exists() {
        return count() > 0;
    }

    public int count() {
        String sql = "SELECT COUNT(*) FROM (" + toSql() + ")";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, getArguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
