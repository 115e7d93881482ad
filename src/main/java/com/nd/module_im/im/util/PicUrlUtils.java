package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.AppConfig;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;

/**
 * Download urls of a picture message at the sizes the picture browser shows: thumbnail, screen
 * size and original. A picture not uploaded yet is shown from its local file.
 */
public final class PicUrlUtils {

    private PicUrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getThumbUrl(IPictureMessage message) {
        return url(message, AppConfig.imageSizeSmall);
    }

    public static String getUrl(IPictureMessage message) {
        return url(message, AppConfig.imageSizeLarge);
    }

    public static String getOrigUrl(IPictureMessage message) {
        return url(message, AppConfig.ORIGINAL_IMAGE_SIZE);
    }

    private static String url(IPictureMessage message, int size) {
        IPictureFile file = message == null ? null : message.getOriPicture();
        if (file == null) {
            return "";
        }
        if (TextUtils.isEmpty(file.getUrl()) && !TextUtils.isEmpty(file.getPath())) {
            return "file://" + file.getPath();
        }
        return IMStringUtils.getFullImageUrl(file.getUrl(), size);
    }
}
