/*
 * Waits for a permission answer and acts only when it is Boolean.TRUE. It then builds the picker
 * Intent from the captured options as separate extras and hands it to
 * CtxConfigPickerStarter.startForResult, which picks the fragment, Activity or new-task start. A
 * false or null answer does nothing, so the caller gets no result in that case.
 */
package com.nd.android.sdp.common.photopicker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import rx.functions.Action1;

/**
 * Opens the picker once the storage permission is granted (old extras form), for a result of the
 * fragment when one is given (FragPickerStarter), else of the context's Activity.
 */
class CtxPickerStarter implements Action1<Boolean> {
    final Context context;
    /**
     * Null when built through the shorter constructor, which sends the result to the context's
     * Activity instead.
     */
    final Fragment fragment;
    final int maxSize;
    final boolean showCamera;
    final boolean isShowVideo;
    final boolean isOriginal;
    final int reqCode;

    CtxPickerStarter(Context context, int maxSize, boolean showCamera, boolean isShowVideo, boolean isOriginal, int reqCode) {
        this(context, null, maxSize, showCamera, isShowVideo, isOriginal, reqCode);
    }

    CtxPickerStarter(Context context, Fragment fragment, int maxSize, boolean showCamera, boolean isShowVideo, boolean isOriginal, int reqCode) {
        this.context = context;
        this.fragment = fragment;
        this.maxSize = maxSize;
        this.showCamera = showCamera;
        this.isShowVideo = isShowVideo;
        this.isOriginal = isOriginal;
        this.reqCode = reqCode;
    }

    @Override
    public void call(Boolean granted) {
        // Boolean.TRUE.equals treats a null emission as a refusal instead of failing on unboxing.
        if (Boolean.TRUE.equals(granted)) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxSize);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_VIDEO, isShowVideo);
            intent.putExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, isOriginal);
            CtxConfigPickerStarter.startForResult(context, fragment, intent, reqCode);
        }
    }
}
