package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;
import android.content.Intent;

import rx.functions.Action1;

/**
 * Opens the picker once the storage permission is granted (old extras form).
 */
final class FragPickerStarter implements Action1<Boolean> {
    final Fragment fragment;
    final int maxSize;
    final boolean showCamera;
    final boolean isShowVideo;
    final boolean isOriginal;
    final int reqCode;

    FragPickerStarter(Fragment fragment, int maxSize, boolean showCamera, boolean isShowVideo, boolean isOriginal, int reqCode) {
        this.fragment = fragment;
        this.maxSize = maxSize;
        this.showCamera = showCamera;
        this.isShowVideo = isShowVideo;
        this.isOriginal = isOriginal;
        this.reqCode = reqCode;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxSize);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_VIDEO, isShowVideo);
            intent.putExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, isOriginal);
            fragment.startActivityForResult(intent, reqCode);
        }
    }
}
