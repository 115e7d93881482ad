package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;

/** Opens the picker with a config for the fragment's result once storage may be used. */
final class FragConfigPickerStarter extends CtxConfigPickerStarter {

    FragConfigPickerStarter(Fragment fragment, PickerConfig config, int reqCode) {
        super(fragment.getActivity(), fragment, config, reqCode);
    }
}
