package com.nd.android.sdp.im.boxparser.library;

/**
 * Turns an image reference of a box message into a URL, and names its placeholder.
 */
public interface ImageUrlGetter {
    /** URL of src for a view about width pixels wide. */
    String getImageUrl(String src, int width);

    /** Placeholder drawable of src; 0 for the config's default. */
    int getDefaultImg(String src);
}
