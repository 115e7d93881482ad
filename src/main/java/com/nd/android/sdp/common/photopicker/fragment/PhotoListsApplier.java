/*
 * Rx consumer that unpacks a pair of photo lists and pushes them into the fragment's photo
 * adapter.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.support.v4.util.Pair;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

class PhotoListsApplier implements Action1 {
    final PhotoPickerFragment fragment;

    PhotoListsApplier(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The first list is always given to setPhotos; the second goes to showPhotos only when it is
     * non-null, so a null second list skips that call entirely.
     */
    public void applyPhotoLists(Pair<List<Photo>, List<Photo>> pair) {
        fragment.photoAdapter.setPhotos((List) pair.first);
        if (pair.second != null) {
            fragment.photoAdapter.showPhotos((List) pair.second);
        }
    }

    @Override
    public void call(Object value) {
        applyPhotoLists((Pair) value);
    }

}
