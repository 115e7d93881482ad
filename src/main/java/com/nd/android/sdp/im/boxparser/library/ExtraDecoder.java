package com.nd.android.sdp.im.boxparser.library;

import android.text.Spannable;

/**
 * Further decoding of a text without links (e.g. emotions).
 */
public interface ExtraDecoder {
    Spannable decode(Spannable text);
}
