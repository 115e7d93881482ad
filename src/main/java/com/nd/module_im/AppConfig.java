/*
 * Holds pixel-size constants only. Several are aliases: imageUrlType and videoUrlType both equal
 * imageSize (240), imageServerUrl equals imageSizeSmall (160) and PREVIEW_IMAGE_SIZE equals
 * imageSizeLarge (480), so changing a base size changes its aliases too.
 */
package com.nd.module_im;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Image sizes (pixels, 0 = original) the chat module asks of the content service.
 */
public final class AppConfig {

    public static final int imageSizeSmall = 160;
    public static final int imageSize = 240;
    public static final int imageSizeLarge = 480;
    public static final int imageUrlType = imageSize;
    public static final int videoUrlType = imageSize;
    public static final int imageServerUrl = imageSizeSmall;
    public static final int PREVIEW_IMAGE_SIZE = imageSizeLarge;
    public static final int ORIGINAL_IMAGE_SIZE = 0;
    public static final int avatarSize = 80;

    private AppConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
