package com.nd.android.sdp.im.boxparser.library;

/**
 * A link (data-href or &lt;a href&gt;) of a box message was tapped.
 */
public interface OnSpanClick {
    void onClick(String href);
}
