/*
 * Receives a video tile's thumbnail download. On completion it reloads the thumb from disk; on
 * error it logs the thumb's dentry ID and shows the default drawable. Progress items are cast to
 * DownloadProgress and ignored.
 */
package com.nd.module_im.group.invitation.platter;

import android.util.Log;

import com.nd.module_im.R;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.imapp.fix.Hack;
import rx.Subscriber;

class VideoThumbDownloadObserver extends Subscriber {
    final InvitationVideoTileView view;

    VideoThumbDownloadObserver(InvitationVideoTileView view) {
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
        Log.e("platter", "video onThumbDownloadCompleted");
        // Shows nothing new unless the downloaded file exists at the thumb file's path.
        view.loadThumbFile();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("platter", "down thumb:" + view.getTile().getThumbFile().getDentryID() + " Error:" + e.getMessage() );
        view.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
    }

    public void onProgress(DownloadProgress p) {

    }
}
