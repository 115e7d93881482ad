/*
 * Supplies the photo viewer with the tile's thumbnail ImageView when a local, not yet uploaded
 * image is previewed; it returns the same view for every URL.
 */
package com.nd.module_im.group.invitation.platter;

import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.sdp.imapp.fix.Hack;

class ThumbPreviewCallback implements Callback {
    final ImageTile tile;
    final ImageView view;
    ThumbPreviewCallback(ImageTile tile, ImageView view) {
        this.tile = tile;
        this.view = view;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public ImageView getPreviewView(String url) {
        return view;
    }
}
