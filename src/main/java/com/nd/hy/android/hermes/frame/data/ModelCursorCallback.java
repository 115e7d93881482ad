/*
 * Loads rows of one ActiveAndroid model class through a CursorLoader on the library's content
 * provider URI for that class. It uses the inherited projection, selection and sort order, and
 * turns each finished cursor into a list of models for the ResultCallback.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.content.ContentProvider;
import com.nd.hy.android.hermes.frame.base.AppContext2;

import java.util.List;

public class ModelCursorCallback<T extends Model> extends CursorCallback<List<T>> {


    private Class<T> modelClass;


    public ModelCursorCallback(Class<T> clz, ResultCallback<List<T>> callback) {
        super(callback);
        this.modelClass = clz;
    }

    @Override
    public List<T> convertCursor(Cursor cursor) {
        return toModelList(cursor);
    }

    public List<T> toModelList(Cursor data) {
        // A null cursor yields null and an empty cursor yields an empty list.
        return ModelDao.cursorToList(data, this.modelClass);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = new CursorLoader(AppContext2.getContext(), ContentProvider.createUri(modelClass, null),
                getProjection(), getSelection(), getSelectionArgs(), getSortOrder());
        return loader;
    }

}
