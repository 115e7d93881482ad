/*
 * LoaderManager callbacks that carry query parameters for the loader a subclass creates, and pass
 * each loaded cursor, converted by convertCursor, to a ResultCallback. Parameters must be set,
 * e.g. through withSelection, before the loader is created, since the subclass's onCreateLoader
 * reads them.
 */
package com.nd.hy.android.hermes.frame.data;

import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

public abstract class CursorCallback<T> implements LoaderManager.LoaderCallbacks<Cursor> {

    protected String selection;
    protected String[] selectionArgs;
    /**
     * There is no setter here, so subclasses assign projection and sortOrder directly; otherwise
     * they stay null.
     */
    protected String[] projection;
    protected String sortOrder;
    protected ResultCallback<T> callback;


    public abstract T convertCursor(Cursor cursor);

    public CursorCallback(ResultCallback<T> callback) {
        this.callback = callback;
    }

    public CursorCallback<T> withSelection(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String[] getProjection() {
        return projection;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * 将Cursor转换后的结果回调给ResultCallback
     */

    public final void deliverResult(Loader<Cursor> loader, Cursor data) {
        // With no callback the cursor is not converted at all.
        if (callback != null) {
            T t = convertCursor(data);
            callback.onResult(t);
        }
    }


    @Override
    public final void onLoaderReset(Loader loader) {
        if (callback != null) {
            // Null tells the consumer to drop any results built from the reset cursor.
            callback.onResult(null);
        }

    }


    @Override
    public void onLoadFinished(Loader loader, Cursor data) {
        deliverResult(loader, data);
    }
}
