/*
 * Stand-in for ActiveAndroid's com.activeandroid.query.Select.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private final String[] columns;

    public Select() {
        this.columns = null;
    }

    public Select(String... columns) {
        this.columns = columns;
    }

    public <T extends Model> From from(Class<T> table) {
        return new From(table, false, columns);
    }
}
