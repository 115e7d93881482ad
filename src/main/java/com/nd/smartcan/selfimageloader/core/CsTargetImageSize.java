/*
 * Immutable width and height pair that loadImageSync turns into the library's ImageSize; the
 * constructor checks neither value, so zero or negative sizes pass straight through.
 */
package com.nd.smartcan.selfimageloader.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The size a loaded image is scaled to.
 */
public class CsTargetImageSize {

    private final int mWidth;
    private final int mHeight;

    public CsTargetImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getWidth() { return mWidth; }

    public int getHeight() { return mHeight; }
}
