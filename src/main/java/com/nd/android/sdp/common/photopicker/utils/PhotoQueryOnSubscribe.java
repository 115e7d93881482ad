/*
 * An Rx source that runs one MediaStore query for a page of photos, emits a Photo for each row
 * photoFromCursor accepts, and then completes. parentId sets the scope: -2 means videos only, a
 * non-negative value limits the config's selection to one parent directory, and any other negative
 * value uses the selection alone. Paging works by appending a limit clause to the sort order, and
 * paths found in selectedPaths come out marked selected.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nd.android.sdp.common.photopicker.config.PickerConfig2;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

final class PhotoQueryOnSubscribe implements Observable.OnSubscribe<Photo> {
    final Context context;
    final ArrayList selectedPaths;
    final int parentId;
    final PickerConfig2 config;
    final int offset;
    final int pageSize;

    PhotoQueryOnSubscribe(Context context, int parentId, PickerConfig2 config, int pageSize, int offset,
                          ArrayList selectedPaths) {
        this.context = context;
        this.parentId = parentId;
        this.config = config;
        this.offset = offset;
        this.pageSize = pageSize;
        this.selectedPaths = selectedPaths;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Photo> subscriber) {
        emitPhotos(subscriber);
    }

    public void emitPhotos(Subscriber<? super Photo> subscriber) {
        Cursor cursor = null;
        try {
            Uri uri;
            ContentResolver cr;
            String where;
            String sort = "date_added DESC";

            uri = MediaStore.Files.getContentUri("external");
            cr = this.context.getContentResolver();
            where = "";
            where = where + "_size>0 AND ";
            // -2 selects videos only
            if (this.parentId == -2) {
                where = where + "media_type=3";
            } else {
                where = where + this.config.getSelection();
                if (this.parentId >= 0) {
                    where = where + " AND parent=" + this.parentId;
                }
            }
            // With offset 40 and pageSize 20 the order becomes "date_added DESC limit 40,20",
            // which is rows 41 to 60, newest first. A pageSize of 0 or less, or a negative offset,
            // returns every row.
            if (pageSize > 0 && offset >= 0) {
                sort = sort + " limit " + offset + "," + pageSize;
            }
            cursor = cr.query(uri,
                    PhotoQuery.FILE_PROJECTION,
                    where,
                    null,
                    sort);
            // A null cursor completes the stream empty.
            if (cursor == null) {
                subscriber.onCompleted();
                return;
            }

            Photo photo;
            while (cursor.moveToNext()) {
                // Rows rejected by the file checks are dropped after the limit has been applied,
                // so a page can yield fewer than pageSize photos.
                photo = PhotoQuery.photoFromCursor(cursor, this.selectedPaths);
                if (photo != null) {
                    subscriber.onNext(photo);
                }
            }
            subscriber.onCompleted();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
