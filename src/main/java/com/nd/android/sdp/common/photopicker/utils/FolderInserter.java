/*
 * An Rx zip combiner that places the recent folder second in the folder list by changing and
 * returning the same list; a null recent folder leaves the list as it is.
 */
package com.nd.android.sdp.common.photopicker.utils;

import com.nd.android.sdp.common.photopicker.entity.PhotoFolder;
import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Func2;

import java.util.List;

final class FolderInserter implements Func2<List<PhotoFolder>, PhotoFolder, List<PhotoFolder>> {
    FolderInserter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PhotoFolder> call(List<PhotoFolder> photoFolders, PhotoFolder recentFolder) {
        return insertFolder(photoFolders, recentFolder);
    }

    public List<PhotoFolder> insertFolder(List<PhotoFolder> photoFolders, PhotoFolder recentFolder) {
        if(recentFolder != null) {
            // Index 1 needs at least one element already in the list; on an empty list, add(1, …)
            // throws IndexOutOfBoundsException.
            photoFolders.add(1, recentFolder);
        }
        return photoFolders;
    }
}
