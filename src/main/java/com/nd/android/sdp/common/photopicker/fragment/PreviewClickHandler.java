/*
 * Rx click consumer that starts a preview of the photo adapter's selected photos from the clicked
 * view.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PreviewClickHandler implements Action1 {
    final PhotoPickerFragment fragment;

    PreviewClickHandler(PhotoPickerFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void handleViewClick(View view) {
        // A new PreviewStarter is created per click, and the selection is read at click time, not
        // when the handler was built.
        fragment.new PreviewStarter().start(view, fragment.photoAdapter.getSelectedPhotos());
    }

    @Override
    public void call(Object value) {
        handleViewClick((View) value);
    }

}
