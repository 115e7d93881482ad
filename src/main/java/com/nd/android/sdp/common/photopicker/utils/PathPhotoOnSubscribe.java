/*
 * An Rx source that looks up each given path in the external MediaStore files table, running one
 * query per path in list order, and completes after the last one. A path with no row, a null
 * cursor, or a file rejected by photoFromCursor is skipped without error, so fewer photos than
 * paths can arrive. No photo is marked selected, because photoFromCursor receives null for the
 * selection.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscriber;

import java.util.List;

final class PathPhotoOnSubscribe implements Observable.OnSubscribe<Photo> {

    final List paths;
    final Context context;

    PathPhotoOnSubscribe(List paths, Context context) {
        this.paths = paths;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        emitPhotosByPath(subscriber);
    }

    public void emitPhotosByPath(Subscriber<? super Photo> subscriber) {
        for (int i = 0; i < paths.size(); i++) {
            Cursor cursor = null;
            try {
                // Each element of the raw list is cast, so a non-String entry throws
                // ClassCastException.
                String path = (String) paths.get(i);
                Uri uri = MediaStore.Files.getContentUri("external");
                ContentResolver cr = this.context.getContentResolver();
                String where = "_data = ?";
                // The path is bound as a selection argument and matched exactly against _data.
                cursor = cr.query(
                        uri, PhotoQuery.FILE_PROJECTION, where, new String[]{path}, null);
                Log.d("SQL", "call: " + where);
                if (cursor == null) {
                    continue;
                }

                Photo photo = null;
                // If several rows match, only the first is used.
                if (cursor.moveToFirst()) {
                    photo = PhotoQuery.photoFromCursor(cursor, null);
                }
                if (photo != null) {
                    subscriber.onNext(photo);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        subscriber.onCompleted();
    }
}
