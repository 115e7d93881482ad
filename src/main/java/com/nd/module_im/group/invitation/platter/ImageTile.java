/*
 * An image attachment tile for an invitation. It is built either from a local file to be uploaded
 * or from a path whose thumbnail is configured under the invitation image folder.
 * Invitation-specific state (upload config, source, scope) and opening the photo viewer are
 * forwarded to an InvitationMediaDelegate. Uploading first writes a scaled copy into the image
 * store folder through ScaleAndUploadAction unless that copy already exists, then runs the base
 * class upload. A click previews the remote full image when a dentry ID is set and the local file
 * otherwise.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.AppConfig;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationStorage;
import com.nd.module_im.group.invitation.InvitationUploadConfig;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAffixThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import rx.Observable;

import java.io.File;

public class ImageTile extends BaseAffixThumbTile implements InvitationMedia {
    /**
     * Holds the upload config, media source and scope; every InvitationMedia method of this class
     * forwards to it.
     */
    private InvitationMedia delegate = null;

    /**
     * Used for a newly picked local file; the given upload config supplies the CS session for
     * later uploads.
     */
    public ImageTile(@NonNull Context context,
                     @NonNull IPlatter platter,
                     @NonNull File file,
                     @NonNull InvitationUploadConfig uploadConfig) {
        super(context, platter, file);
        delegate = new InvitationMediaDelegate(context);
        delegate.setInvitation(uploadConfig);
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Used for an image known only by path; the thumb is stored in the image folder under the path
     * plus "_" plus the 160 size value, so each path gets its own thumbnail file name.
     */
    public ImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String path) {
        super(context, platter, path, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        delegate = new InvitationMediaDelegate(context);
        ((InvitationMediaDelegate)delegate).configureThumbFile(mThumbFile, InvitationStorage.getImageFolder(context), path + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
    }

    @Override
    protected void procClickOnExistFile(String path) {

    }

    @Override
    public boolean isNeedUpload() {
        // A tile still needs uploading until the upload has given it a dentry ID; an empty or null
        // ID counts as not uploaded.
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return getInvitation().getUploadSessionObservable();
    }

    @Override
    public String getStoreFolder() {
        // The folder is looked up once and cached in mFolderName.
        if(!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        } else {
            try {
                mFolderName = InvitationStorage.getImageFolder(getContext());
                return mFolderName;
            } catch (Exception e) {
                e.printStackTrace();
                // An empty string is cached on failure, but since it tests as empty, the next call
                // tries the lookup again.
                mFolderName = "";
                return mFolderName;
            }
        }
    }

    @Override
    public String getStoreName() {
        if(!TextUtils.isEmpty(mFileName)) {
            return mFileName;
        }
        // Once a dentry ID exists it becomes the cached store name; before that the name is
        // whatever mFileName already holds, possibly empty.
        if(!TextUtils.isEmpty(getDentryID())) {
            mFileName = getDentryID();
        }
        return mFileName;
    }

    @Override
    public boolean equals(Object thatObject) {
        if(!(thatObject instanceof ImageTile))
            return false;
        // If either tile has a non-empty path, the two tiles are compared by path; only when both
        // paths are empty are they compared by dentry ID. For example, a local tile "/a.jpg" never
        // equals a remote tile whose path is empty.
        if(!TextUtils.isEmpty(getPath()) || !TextUtils.isEmpty(((ImageTile) thatObject).getPath()))
            return getPath().equals(((ImageTile) thatObject).getPath());
        else
            return getDentryID().equals(((ImageTile) thatObject).getDentryID());
    }

    @Override
    public void onClick(View sender) {
        ImageView view = ((InvitationImageTileView)getView()).getThumbView();
        // An uploaded image previews the full remote URL, with the local thumb file shown while it
        // loads; a local image previews its file directly.
        if(!TextUtils.isEmpty(getDentryID())) {
            String url = IMStringUtils.getFullImageUrl(getDentryID(), AppConfig.imageUrlType);
            startPreview(PicInfo.newBuilder().previewUrl(getThumbFile().getPath()).url(url).build(), new ImagePreviewCallback(this, view));
        } else {
            previewLocalFile(getPath(), view);
        }
    }

    private void previewLocalFile(String path, ImageView view) {
        String location = ImageDownloader.Scheme.FILE.wrap(path);
        startPreview(PicInfo.newBuilder().previewUrl(location).origUrl(location).url(location).build(), new ThumbPreviewCallback(this, view));
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        Observable<UploadProgress> observable;
        // Without a store name the scaled-copy path cannot be built, so the upload fails at once
        // with an error instead.
        if(TextUtils.isEmpty(getStoreName())) {
            observable = Observable.error(new RuntimeException("file name unset while upload image tile"));
        } else {
            String path = InvitationStorage.getImageFolder(getContext()) + File.separator + getStoreName();
            // Example: with folder "/store/img" and name "abc", the scaled copy goes to
            // "/store/img/abc"; if that file is missing, the scale step runs first.
            if(!new File(path).exists()) {
                // scale the image into the store folder before uploading
                Observable upload = super.getUploadObservable(context);
                // concatWith starts the base upload only after the scale step has emitted its
                // single item and completed.
                observable = Observable.create(new ScaleAndUploadAction(this, path)).concatWith(upload);
            } else {
                // The copy already exists, so the folder is pointed at the image store before the
                // base upload reads it.
                mFolderName = InvitationStorage.getImageFolder(getContext());
                observable = super.getUploadObservable(context);
            }
        }
        return observable;
    }

    @Override
    public int getScope() {
        // The delegate is always an InvitationMediaDelegate here, so the cast is needed to reach
        // getScope.
        return ((InvitationMediaDelegate)delegate).getScope();
    }

    @Override
    public InvitationUploadConfig getInvitation() {
        return delegate.getInvitation();
    }

    @Override
    public void setInvitation(@NonNull InvitationUploadConfig invitation) {
        delegate.setInvitation(invitation);
    }

    @Override
    public MediaSource getSource() {
        return delegate.getSource();
    }

    @Override
    public void setSource(MediaSource source) {
        delegate.setSource(source);
    }

    @Override
    public void startPreview(Info info, Callback callback) {
        delegate.startPreview(info, callback);
    }
}
