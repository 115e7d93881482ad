/*
 * Adapts an Rx Func1 so that each incoming Long, which is never read, becomes a Photo built from
 * the path the fragment's capture manager currently holds.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class CurrentPhotoLoader implements Func1 {
    final PhotoPickerFragment fragment;

    CurrentPhotoLoader(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The argument is ignored; the result reflects whatever path the capture manager holds at the
     * moment of the call.
     */
    public Photo createCurrentPhoto(Long cameraFileId) {
        String photoPath = fragment.captureManager.getCurrentPhotoPath();
        return Photo.fromPath(fragment.getActivity(), photoPath);
    }

    @Override
    public Object call(Object value) {
        return createCurrentPhoto((Long) value);
    }

}
