/*
 * Runs after a video tile's transcode-and-upload sequence completes and moves the transcoded file
 * into the store under the uploaded dentry ID.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action0;

class VideoCompleteAction implements Action0 {
    final VideoTile tile;
    VideoCompleteAction(VideoTile tile) {
        this.tile = tile;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        tile.moveIntoStore();
    }
}
