/*
 * An Rx source that, on each subscription, queries the external MediaStore files table grouped by
 * parent directory, emits one PhotoFolder per group that has a usable cover file, and then
 * completes. Rows come newest first. Each folder carries the parent id, the id and directory name
 * of the row the provider returns for its group, the group's row count, and whether that row is a
 * video. The cursor is closed in finally whether iteration finishes or throws.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.config.PickerConfig2;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscriber;

import java.io.File;

final class FolderQueryOnSubscribe implements Observable.OnSubscribe<PhotoFolder> {
    final Context context;
    final PickerConfig2 config;

    FolderQueryOnSubscribe(Context context, PickerConfig2 config) {
        this.context = context;
        this.config = config;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super PhotoFolder> subscriber) {
        emitFolders(subscriber);
    }

    public void emitFolders(Subscriber<? super PhotoFolder> subscriber) {
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");
            ContentResolver cr = this.context.getContentResolver();
            String where = "";
            String sort = "date_added DESC";

            where = where + "_size>0 AND ";
            where = where + this.config.getSelection();
            // closes the provider's parenthesis around the selection to group rows by parent folder
            where = where + " and 1=1) group by (parent ";

            cursor = cr.query(uri, PhotoQuery.FOLDER_PROJECTION, where, null, sort );
            // A null cursor ends the stream with no folders instead of an error.
            if (cursor == null) {
                subscriber.onCompleted();
                return;
            }

            while (cursor.moveToNext()) {
                int totalCount;
                boolean isVideo;
                int parent = cursor.getInt(cursor.getColumnIndexOrThrow("parent"));
                long pictureId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                // The column name must match the aggregate "count(_id)" in FOLDER_PROJECTION
                // exactly, or getColumnIndexOrThrow throws.
                totalCount = cursor.getInt(cursor.getColumnIndexOrThrow("count(_id)"));
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    // The folder name is the cover file's directory. A group whose cover row is
                    // missing on disk, empty, or inside .thumbnails is skipped as a whole, even if
                    // other files in that directory are fine.
                    String name = file.getParentFile().getName();
                    if (file.exists() && file.length() > 0L && !name.equalsIgnoreCase(".thumbnails")) {
                        int mediaType = cursor.getInt(cursor.getColumnIndexOrThrow("media_type"));
                        // Media type 3 is MediaStore's video type.
                        isVideo = mediaType == 3;
                        subscriber.onNext(new PhotoFolder(parent, pictureId, name, totalCount, isVideo));
                    }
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
