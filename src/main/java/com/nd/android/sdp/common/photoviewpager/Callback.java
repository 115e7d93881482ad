package com.nd.android.sdp.common.photoviewpager;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

/**
 * The view the viewer opens from (its thumbnail), so the viewer can show it while the image loads.
 * Either lookup may be implemented; both default to none.
 */
public interface Callback {

    default View onGetImageThumbnail(Info info) {
        return getPreviewView(info.getUrl());
    }

    default ImageView getPreviewView(String url) {
        return null;
    }
}
