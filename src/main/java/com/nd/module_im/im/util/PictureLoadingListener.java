package com.nd.module_im.im.util;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener of the official-account pictures: a picture that cannot be loaded is logged with the
 * reason (the view keeps the options' failure image).
 */
class PictureLoadingListener extends SimpleImageLoadingListener {

    PictureLoadingListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.w(OfficialAccountUtils.class.getSimpleName(), "display picture failed: " + imageUri
                + (failReason == null ? "" : " " + failReason.getType()));
    }
}
