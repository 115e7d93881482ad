package com.nd.android.sdp.im.common.emotion.library.decode;

import android.text.Spannable;

/**
 * Turns emotion codes found in a text into spans, in place.
 */
public interface IDecoder {
    void decode(Spannable text, int textSize, int textHeight);
}
