/*
 * Scales an image tile's source file into a given store path as the first step of ImageTile's
 * upload sequence. It emits one UploadProgress of -1 and then completes, so the following base
 * upload starts afterwards. If scaling throws, the stack trace is printed and the item and
 * completion are still emitted.
 */
package com.nd.module_im.group.invitation.platter;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.module_im.group.invitation.InvitationStorage;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.Subscriber;

import java.io.File;

class ScaleAndUploadAction implements Observable.OnSubscribe {
    final ImageTile tile;
    final String path;
    ScaleAndUploadAction(ImageTile tile, String path) {
        this.tile = tile;
        this.path = path;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        this.scaleAndUpload((Subscriber) t);
    }

    public void scaleAndUpload(Subscriber<? super UploadProgress> subscriber) {
        UploadProgress progress = new UploadProgress();
        // -1 marks this step as having no measurable progress.
        progress.setProgress(-1);
        try {
            Utils.scaleImage(tile.getContext(), tile.getPath(), path);
            if(new File(path).exists()) {
                // The tile's folder is switched to the image store only when the scaled file was
                // actually written.
                tile.mFolderName = InvitationStorage.getImageFolder(tile.getContext());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached on both success and failure, so the concatenated upload always runs after this
        // step.
        subscriber.onNext(progress);
        subscriber.onCompleted();
    }
}
