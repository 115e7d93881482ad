/*
 * Receives the thumbnail download of an image tile, which InvitationImageTileView subscribes on
 * the IO scheduler and observes on the main thread. When the download finishes, the view reloads
 * the thumbnail from its local file. On error, the view logs the thumb's dentry ID and shows the
 * default thumbnail drawable.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;
import rx.Subscriber;

class ImageThumbDownloadObserver extends Subscriber{
    final InvitationImageTileView view;
    ImageThumbDownloadObserver(InvitationImageTileView view) {
        super();
        this.view = view;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object o) {
        this.onProgress((DownloadProgress) o);
    }

    @Override
    public void onCompleted() {
        // loadThumbFile shows the image only if a file now exists at the thumb file's path;
        // otherwise the view keeps the default drawable set in initData.
        this.view.loadThumbFile();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("platter", "down image thumb:" + view.getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage() );
        this.view.mThumb.setImageResource(com.nd.module_im.R.drawable.editwidget_thumb_image_default);
    }

    /**
     * Progress items are received and ignored, so nothing changes while the download runs.
     */
    public void onProgress(DownloadProgress p) {

    }
}
