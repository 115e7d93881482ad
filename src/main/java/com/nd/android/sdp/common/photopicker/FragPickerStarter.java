package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;

/** Opens the picker (old extras form) for the fragment's result once storage may be used. */
final class FragPickerStarter extends CtxPickerStarter {

    FragPickerStarter(Fragment fragment, int maxSize, boolean showCamera, boolean isShowVideo, boolean isOriginal, int reqCode) {
        super(fragment.getActivity(), fragment, maxSize, showCamera, isShowVideo, isOriginal, reqCode);
    }
}
