/*
 * Replaces the rows of one ActiveAndroid model table that match a fixed where clause with new
 * model objects. The public replace methods open a transaction and call a query builder, which
 * selects rows by clause and arguments, optionally with a limit. The delete-and-save step then
 * removes every selected row and saves the new items.
 */
package com.nd.hy.android.hermes.assist.base;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Utility class for maintaining ActiveAndroid tables
 */
public class ModelStore<T extends Model> {

    private Class<T> modelType;
    String[] whereArgs = null;
    /**
     * A null clause selects every row of the table. The arguments are used only when both the
     * clause and the arguments are set.
     */
    String whereClause;

    public ModelStore(Class<T> modelType, String whereClause, String[] whereArgs) {
        this.modelType = modelType;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * replaceAll atomically replaces the records matching the where clause with the provided list of model objects
     *
     * @param items Model entries to overwrite the table with
     */
    public final void replaceAll(List<T> items) {
        // Passing 0 as rangeStart means no limit, so every matching row is replaced.
        replaceAllInRange(items, 0, 0);
    }

    public final void replaceAllInRange(List<T> items, int rangeStart, int rangeEnd) {
        // endTransaction in the finally block commits only if setTransactionSuccessful ran. If the
        // query, a delete or a save throws, the whole table stays as it was.
        ActiveAndroid.beginTransaction();
        try {
            replaceMatchingAll(items, rangeStart, rangeEnd);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * replaces the records matching the where clause with a single record
     *
     * @param item saved in the table
     */
    public final void replace(T item) {
        replaceInRange(item, 0, 0);
    }

    public final void replaceInRange(T item, int rangeStart, int rangeEnd) {
        ActiveAndroid.beginTransaction();
        try {
            replaceMatching(item, rangeStart, rangeEnd);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    protected void replaceMatching(T item, int rangeStart, int rangeEnd) {
        From fromAllQuery;

        if (this.whereClause != null && this.whereArgs != null) {
            fromAllQuery = new Select().from(modelType).where(whereClause, (Object[]) whereArgs);
        } else if (whereClause != null) {
            fromAllQuery = new Select().from(modelType).where(whereClause);
        } else {
            fromAllQuery = new Select().from(modelType);
        }
        // rangeStart acts as the LIMIT and rangeEnd as the OFFSET, and both apply only when
        // rangeStart is positive. Example: rangeStart 10 and rangeEnd 20 delete at most 10
        // matching rows after skipping 20.
        if (rangeStart > 0) {
            fromAllQuery.limit(rangeStart).offset(rangeEnd);
        }

        deleteFromAndSave(item, fromAllQuery);
    }

    protected void replaceMatchingAll(List<T> items, int rangeStart, int rangeEnd) {
        From fromAllQuery;

        if (this.whereClause != null && this.whereArgs != null) {
            fromAllQuery = new Select().from(modelType).where(whereClause, (Object[]) whereArgs);
        } else if (whereClause != null) {
            fromAllQuery = new Select().from(modelType).where(whereClause);
        } else {
            fromAllQuery = new Select().from(modelType);
        }

        if (rangeStart > 0) {
            fromAllQuery.limit(rangeStart).offset(rangeEnd);
        }

        deleteFromAndSaveAll(items, fromAllQuery);
    }

    protected void deleteFromAndSave(T item, From fromAllQuery) {

        if (fromAllQuery != null) {
            // The query and its deletes run before the save, so the item being saved is not among
            // the rows removed.
            List<T> result = fromAllQuery.execute();
            for (T model : result) {
                model.delete();
            }
            item.save();
        }
    }

    protected void deleteFromAndSaveAll(List<T> items, From fromAllQuery) {
        if (fromAllQuery != null) {
            List<T> result = fromAllQuery.execute();
            for (T model : result) {
                model.delete();
            }
            // A null list only clears the matching rows, with the same result as an empty list.
            if (items != null) {
                for (T item : items) {
                    item.save();
                }
            }
        }
    }
}
