/*
 * The entry point for media queries; it wraps the OnSubscribe classes in Observables that do
 * nothing until subscribed. queryFolders collects the folders into one list, prepends the "all"
 * folder, then zips with the config's recent-folder observable to insert it second. queryPhotos
 * pages through photos and queryPhotosByPaths resolves specific paths. photoFromCursor is the
 * shared row filter used by both photo sources.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.sdp.common.photopicker.config.PickerConfig2;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoQuery {
    /**
     * photoFromCursor reads _data, _id and media_type from these columns. FOLDER_PROJECTION adds
     * parent and the count(_id) aggregate for the grouped folder query.
     */
    static final String[] FILE_PROJECTION = new String[]{"_id", "_data", "date_added", "media_type"};
    static final String[] FOLDER_PROJECTION = new String[]{"_id", "_data", "parent", "date_added", "media_type", "count(_id)"};

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PhotoQuery() {
    }

    public static Observable<Photo> queryPhotos(Context context, int parentId, ArrayList<String> selectedPhotos, PickerConfig2 config, int offset, int pageSize) {
        // The constructor takes pageSize before offset, the reverse of this method's parameter
        // order.
        return Observable.create(new PhotoQueryOnSubscribe(context, parentId, config, pageSize, offset, selectedPhotos));
    }

    public static Observable<List<PhotoFolder>> queryFolders(Context context, PickerConfig2 config) {
        // zipWith pairs the single folder list with the first item of the recent-folder
        // observable. If that observable emits nothing, no list is emitted.
        return Observable.create(new FolderQueryOnSubscribe(context, config)).toList().map(new AllFolderPrepender(config, context)).zipWith(config.getRecentFolder(context), new FolderInserter());
    }

    @Nullable
    static Photo photoFromCursor(Cursor cursor, ArrayList<String> selectedPhotos) {
        int columnIndex;
        int pictureId;
        String path;
        String folderName;
        Photo photo = null;
        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        if(!TextUtils.isEmpty(path)) {
            pictureId = cursor.getColumnIndexOrThrow("_id");
            if(pictureId != -1) {
                int pictureId1 = cursor.getInt(pictureId);
                File file = new File(path);
                folderName = file.getParentFile().getName();
                if(file.exists() && file.length() > 0L && !folderName.equalsIgnoreCase(".thumbnails")) {
                    columnIndex = cursor.getColumnIndexOrThrow("media_type");
                    int mediaType = cursor.getInt(columnIndex);
                    photo = new Photo(pictureId1, path, mediaType);
                    if(selectedPhotos != null && selectedPhotos.contains(path)) {
                        photo.setSelected(true);
                    }
                }
            }
        }
        return photo;
    }

    public static Observable<List<Photo>> queryPhotosByPaths(@NonNull Context context, @Nullable List<String> paths) {
        // Null or empty input gives an Observable that emits a single null list rather than an
        // empty one, so subscribers must handle null.
        return paths != null && !paths.isEmpty() ? Observable.create(new PathPhotoOnSubscribe(paths, context)).toList() : Observable.<List<Photo>>just(null);
    }
}
