/*
 * Stand-in for ActiveAndroid's com.activeandroid.query.Delete.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public <T extends Model> From from(Class<T> table) {
        return new From(table, true, null);
    }
}
