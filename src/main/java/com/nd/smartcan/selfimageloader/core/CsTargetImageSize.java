package com.nd.smartcan.selfimageloader.core;

/**
 * The size a loaded image is scaled to.
 */
public class CsTargetImageSize {

    private final int mWidth;
    private final int mHeight;

    public CsTargetImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() { return mWidth; }

    public int getHeight() { return mHeight; }
}
