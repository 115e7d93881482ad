/*
 * Shows an image tile in the invitation platter. On binding, it tries the tile's local thumbnail
 * file, then the tile's own image path, and only if neither file exists it shows the default
 * drawable and starts an asynchronous thumbnail download. A click anywhere on the view is handed
 * back to the tile, which opens the preview.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.InvitationImageLoader;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.DefaultImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class InvitationImageTileView extends DefaultImageTileView implements View.OnClickListener{

    public InvitationImageTileView(@NonNull Context context) {
        super(context);
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setEditable(getTile().isEditable());
        // Short-circuit order matters: the original path is only loaded when no thumb file is on
        // disk, and the download runs only when both are missing.
        if(!loadThumbFile() && !loadThumbPath()) {
            mThumb.setImageResource(R.drawable.editwidget_thumb_image_default);
            downloadThumb();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The listener is set on the whole tile view, so a tap anywhere opens the preview.
        this.setOnClickListener(this);
    }

    final ImageTile getTile() {
        return (ImageTile) mTile;
    }

    /**
     * Returns true only if a thumb file object exists, has a non-empty path, and that file is on
     * disk. ImageThumbDownloadObserver also calls it after a download finishes.
     */
    final boolean loadThumbFile() {
        boolean loaded = false;
        if(getTile().getThumbFile() != null) {
            if(!TextUtils.isEmpty(getTile().getThumbFile().getPath())) {
                File file = new File(getTile().getThumbFile().getPath());
                if(file.exists()) {
                    InvitationImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), mThumb, null);
                    loaded = true;
                }
            }
        }
        return loaded;
    }

    private boolean loadThumbPath() {
        boolean loaded = false;
        // Falls back to the full local image, which covers tiles picked from the device that have
        // no generated thumb yet.
        if(!TextUtils.isEmpty(getTile().getPath())) {
            File file = new File(getTile().getPath());
            if(file.exists()) {
                InvitationImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath()), mThumb, null);
                loaded = true;
            }
        }
        return loaded;
    }

    private void downloadThumb() {
        if(getTile().getThumbFile() != null) {
            // The download runs on the IO scheduler and results are delivered on the main thread,
            // where the observer can touch mThumb.
            getTile().getPreviewDownloadObservable().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ImageThumbDownloadObserver(this));
        }
    }

    @Override
    public void onClick(View view) {
        // The tile itself is passed as sender; ImageTile.onClick ignores it and reads the thumb
        // view from getView.
        if(mTile != null) {
            mTile.onClick(this);
        }
    }
}
