package com.nd.android.sdp.im.common.emotion.library.view;

import android.view.View;

/**
 * Long press on an emotion cell: start when held, end when released.
 */
public interface OnEmotionLongClickListener {
    void onLongClickStart(View view);

    void onLongClickEnd(View view);
}
