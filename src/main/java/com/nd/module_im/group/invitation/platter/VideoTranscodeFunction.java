/*
 * Turns the transcoder's Boolean result into the upload of the video tile. It points the tile at
 * the transcoded file when that succeeded, then uploads the thumbnail followed by the video
 * through the base class upload.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.functions.Func1;

class VideoTranscodeFunction implements Func1 {
    final VideoTile tile;
    VideoTranscodeFunction(VideoTile tile) {
        this.tile = tile;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object t) {
        return this.transcodeAndUpload((Boolean) t);
    }

    public Observable<UploadProgress> transcodeAndUpload(Boolean result) {
        // Must run before the uploads are built so they read the updated folder and name.
        tile.prepareCompressed(result);
        return Observable.concat(tile.getPreviewUploadObservable(), tile.uploadPreview());
    }
}
