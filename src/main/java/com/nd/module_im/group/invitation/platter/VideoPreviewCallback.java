package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Video preview: the viewer opens from (and returns to) the tile's thumb view, for any url.
 */
class VideoPreviewCallback implements Callback {
    final VideoTile tile;
    final ImageView view;

    VideoPreviewCallback(VideoTile tile, ImageView view) {
        this.tile = tile;
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ImageView getPreviewView(String url) {
        return view;
    }
}
