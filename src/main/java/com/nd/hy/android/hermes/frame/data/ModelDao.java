/*
 * Replaces the stored rows of one ActiveAndroid model class. Inside a transaction it selects the
 * rows that match an optional where clause, deletes all but the first occurs of them, then saves
 * the given models. The where clause and its arguments are instance state and apply to every later
 * replaceAll. cursorToList separately turns a query cursor into model instances.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.HermesLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * activeandroid 模型的 ModelDao.
 *
 */
public class ModelDao<T extends Model> {

    private Class<T> modelClass;
    private String where;
    private String[] whereArgs;

    public ModelDao(Class<T> clz) {
        modelClass = clz;
    }


    public void setWhere(String where) {
        this.where = where;
    }

    public void setWhereArgs(String[] whereArgs) {
        this.whereArgs = whereArgs;
    }


    /**
     * 把给定的模型，放入活动记录
     */
    public final void replaceAll(List<T> models, int occurs) {
        // The transaction is marked successful only if saveModels returns normally. endTransaction
        // in finally then commits; after an exception the mark is skipped and the deletes and
        // saves are rolled back.
        ActiveAndroid.beginTransaction();
        try {
            saveModels(models, occurs);
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 真正执行的方法
     */
    protected void saveModels(List<T> models, int occurs) {
        From select = buildSelect(occurs);
        // Old rows are removed before the new models are saved, so the new saves are not counted
        // against occurs.
        deleteOld(select, occurs);

        if (models != null) {
            for (T model : models) {
                model.save();
                Log.e("ModelDao", "save " + model.toString());
            }

        }
    }

    /**
     * 构造一个select语句。
     */
    private From buildSelect(int occurs) {

        From query = new Select().from(modelClass);

        //设置where语句
        if (where != null) {
            // Arguments are used only when a where clause exists; without one, every row of the
            // table is selected.
            if (whereArgs == null) {
                query.where(where);
            } else {
                query.where(where, (Object[]) whereArgs);
            }
        }

        return query;
    }


    /**
     * 删除旧的活动记录
     *
     * @param query  选择语句(select).
     * @param occurs 记录保留最多条数
     */

    private void deleteOld(From query, int occurs) {
        try {
            // Rows are kept in the order the query returns them, with no sort applied. Example:
            // with 5 matching rows, occurs 2 deletes the rows at indices 2, 3 and 4, occurs 0
            // deletes all five, and occurs of 5 or more deletes none.
            List<T> res = query.execute();
            if (res != null) {
                int count = res.size();
                if (occurs < count) {
                    for (int i = occurs; i < count; i++) {
                        res.get(i).delete();
                        Log.e("ModelDao", "remove " + res.get(i).toString());
                    }
                }
            }
        } catch (SQLException e) {
            // A failed query or delete is only logged, so replaceAll still goes on to save the new
            // models.
            Log.e("ModelDao", "removeAll", e);
        }

    }


    /**
     * 查询的Cursor类型的结果转化为List<Model>类型
     *
     * @param cursor   Cursor查询结果
     * @param clz      模型类类型
     */
    public static <T extends Model> List<T> cursorToList(Cursor cursor, Class<T> clz) {

        List<T> models = null;
        if (cursor == null) {
            return models;
        }
        // An empty cursor gives an empty list. Reading starts from the first row.
        models = new ArrayList<>();

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            try {
                // This needs an accessible no-argument constructor. A row whose instance cannot be
                // created is logged and skipped, so the list can be shorter than the cursor.
                T model = clz.newInstance();
                model.loadFromCursor(cursor);
                models.add(model);
            } catch (InstantiationException e) {
                HermesLogger.E.print(e);
            } catch (IllegalAccessException e) {
                HermesLogger.E.print(e);
            }
        }
        return models;
    }
}
