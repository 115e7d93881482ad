/*
 * An Rx map step that puts a synthetic "all" folder at the front of the folder list and returns
 * the same list after changing it. The entry's count is the sum of every folder's count, its cover
 * photo and video flag come from the first folder, and its id and name come from PickerConfig2. An
 * empty list is returned unchanged, with no "all" entry.
 */
package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;

import com.nd.android.sdp.common.photopicker.config.PickerConfig2;
import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Func1;

import java.util.List;

final class AllFolderPrepender implements Func1<List<PhotoFolder>, List<PhotoFolder>> {
    final PickerConfig2 config;
    final Context context;

    AllFolderPrepender(PickerConfig2 config, Context context) {
        this.config = config;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PhotoFolder> call(List<PhotoFolder> photoFolders) {
        return prependAllFolder(photoFolders);
    }

    public List<PhotoFolder> prependAllFolder(List<PhotoFolder> photoFolders) {
        if(!photoFolders.isEmpty()) {
            int count = 0;
            for (PhotoFolder folder : photoFolders) {
                count += folder.getCount();
            }
            PhotoFolder first = photoFolders.get(0);
            PhotoFolder result = new PhotoFolder(config.getAllFolderId(), first.getPhotoId(),
                    config.getAllFolderName(context), count, first.isVideo());
            // The list must support add. Because this entry takes index 0, FolderInserter's index
            // 1 lands right after it.
            photoFolders.add(0, result);
        }
        return photoFolders;
    }
}
