package com.nd.android.sdp.common.photopicker.fragment.callback;

import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * What the picker fragment asks of its host.
 */
public interface IPhotoPickerCallback {
    /** The number of picked items changed. */
    void onSelectChange(int selectCount);

    /** The host's done button, shown in the fragment's toolbar. */
    View getCompleteButtonView();

    void setToolbar(Toolbar toolbar);
}
