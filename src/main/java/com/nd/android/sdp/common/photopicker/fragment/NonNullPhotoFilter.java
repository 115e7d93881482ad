/*
 * Rx predicate that lets a Photo through only when it is non-null, by casting the untyped argument
 * and testing it.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonNullPhotoFilter implements Func1 {
    final PhotoPickerFragment fragment;

    NonNullPhotoFilter(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Boolean isPhotoPresent(Photo photo) {
        return photo != null;
    }

    @Override
    public Object call(Object value) {
        // The cast throws ClassCastException if a value other than a Photo or null reaches this
        // filter.
        return isPhotoPresent((Photo) value);
    }

}
