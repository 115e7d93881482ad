/*
 * Rx two-argument function that combines a directory list and a photos list into one Pair, the
 * same shape PhotoListsApplier unpacks.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class PhotoListsZipper implements Func2 {
    final PhotoPickerFragment fragment;

    PhotoListsZipper(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Order matters: the directory list becomes first and the photos list second, which is how the
     * applier reads them.
     */
    public Pair<List<Photo>, List<Photo>> pairPhotoLists(List<Photo> dirList, List<Photo> photosList) {
        return Pair.create(dirList, photosList);
    }

    @Override
    public Object call(Object first, Object second) {
        // The raw casts are unchecked, so list elements are not verified to be Photo here.
        return pairPhotoLists((List) first, (List) second);
    }

}
