package com.nd.android.sdp.common.photopicker;

import android.support.v4.app.Fragment;
import android.content.Intent;

import rx.functions.Action1;

/**
 * Opens the picker with a config once the storage permission is granted.
 */
final class FragConfigPickerStarter implements Action1<Boolean> {
    final Fragment fragment;
    final PickerConfig config;
    final int reqCode;

    FragConfigPickerStarter(Fragment fragment, PickerConfig config, int reqCode) {
        this.fragment = fragment;
        this.config = config;
        this.reqCode = reqCode;
    }

    @Override
    public void call(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_KEY_CONFIG, config);
            fragment.startActivityForResult(intent, reqCode);
        }
    }
}
