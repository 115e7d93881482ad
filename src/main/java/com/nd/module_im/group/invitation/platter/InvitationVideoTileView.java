/*
 * Shows a video tile in the invitation platter. On binding, it displays the local thumbnail file
 * when present; otherwise it shows the default drawable and downloads the thumb asynchronously,
 * with VideoThumbDownloadObserver reloading it on completion. Clicks on the thumbnail or its mask
 * are passed to the tile, which opens the video preview.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.InvitationImageLoader;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultVideoTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class InvitationVideoTileView extends DefaultVideoTileView implements View.OnClickListener {
    public InvitationVideoTileView(Context context) {
        super(context);
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final VideoTile getTile() {
        return (VideoTile) mTile;
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());
        // Unlike the image view, the video's own path is never tried as a fallback; only the thumb
        // file is displayed.
        if(!loadThumbFile()) {
            this.mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            this.downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both the thumbnail and the overlay mask forward clicks, so a tap on either opens the
        // preview.
        this.mThumb.setOnClickListener(this);
        this.mMask.setOnClickListener(this);
    }

    /**
     * Returns true only when the thumb file object exists, has a non-empty path, and that file is
     * on disk; the download observer calls it again after completion.
     */
    final boolean loadThumbFile() {
        boolean loaded = false;
        if(getTile().getThumbFile() != null) {
            if(!TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
                File file = new File(getTile().getThumbFile().getPath());
                if(file.exists()) {
                    InvitationImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), this.mThumb, null);
                    loaded = true;
                }
            }
        }
        return loaded;
    }

    private void downloadThumb() {
        if(getTile().getThumbFile() != null) {
            // Skipped when the tile has no thumb file, in which case the default drawable stays.
            getTile().getPreviewDownloadObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new VideoThumbDownloadObserver(this));
        }
    }

    @Override
    public void onClick(View view) {
        mTile.onClick(view);
    }
};
