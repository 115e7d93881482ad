/*
 * Rx no-argument action that, for a stored directory position, scrolls the grid to the top,
 * refreshes the preview button and directory views, then shows that directory's photos.
 */
package com.nd.android.sdp.common.photopicker.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class PositionSelectAction implements Action0 {
    final PhotoPickerFragment fragment;
    /**
     * Index into the directory adapter, fixed at construction and read only when the action runs.
     */
    final int position;

    PositionSelectAction(PhotoPickerFragment fragment, int i) {
        this.fragment = fragment;
        position = i;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        fragment.recyclerView.scrollToPosition(0);
        fragment.setPreviewBtnState();
        fragment.updateDirectoryViews();
        fragment.photoAdapter.showPhotos(fragment.directoryAdapter.getPhotosAt(position));
    }

}
