/*
 * A video attachment tile for an invitation, with a separate thumbnail that is uploaded alongside
 * it. Uploading chooses one of three routes: if a transcoded copy already exists at the stored
 * path it uploads the thumbnail and then that copy; recorded videos upload as they are; any other
 * source is transcoded to the stored path first through VideoTranscodeFunction. After a transcoded
 * upload completes, VideoCompleteAction renames the copy to the dentry ID. Invitation state and
 * preview go through an InvitationMediaDelegate, as in ImageTile.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.AppConfig;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.group.invitation.InvitationStorage;
import com.nd.module_im.group.invitation.InvitationUploadConfig;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseIndividualThumbTile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import rx.Observable;

import java.io.File;

public class VideoTile extends BaseIndividualThumbTile implements InvitationMedia {
    private InvitationMedia delegate;
    /**
     * Caches the transcoding target path; empty means not yet computed.
     */
    private String storedPath = "";

    public VideoTile(@NonNull Context context,
                     @NonNull IPlatter platter,
                     @NonNull File file,
                     @NonNull File thumb,
                     @NonNull InvitationUploadConfig uploadConfig) {
        super(context, platter, file, thumb);
        // The thumbnail uploads with the same CS session source as the video.
        mThumbFile.setUploadSessionObservable(uploadConfig.getUploadSessionObservable());
        delegate = new InvitationMediaDelegate(context);
        // The thumb keeps its original folder and file name for storage.
        delegate.setInvitation(uploadConfig);
        ((InvitationMediaDelegate)delegate).configureThumbFile(mThumbFile, thumb.getParentFile().getPath(), thumb.getName());
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VideoTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String path, @NonNull String thumb) {
        super(context, platter, path, thumb, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
        // For an existing video the path doubles as the store file name.
        mFileName = path;
        delegate = new InvitationMediaDelegate(context);
        ((InvitationMediaDelegate)delegate).configureThumbFile(mThumbFile, InvitationStorage.getImageFolder(context), thumb + "_" + CsManager.CS_FILE_SIZE.SIZE_160.getSize());
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // Without an upload config, a single null session is emitted instead of an error.
        return getInvitation() == null ? Observable.just((CSSession)null) : getInvitation().getUploadSessionObservable();
    }

    @Override
    public String getStoreFolder() {
        // Cached like ImageTile.getStoreFolder, but uses the video folder; an empty result on
        // failure is retried on the next call.
        if(!TextUtils.isEmpty(mFolderName)) {
            return mFolderName;
        } else {
            try {
                mFolderName = InvitationStorage.getVideoFolder(getContext());
                return mFolderName;
            } catch (Exception e) {
                e.printStackTrace();
                mFolderName = "";
                return mFolderName;
            }
        }
    }

    /**
     * Example: video folder "/store/video" and store name "clip" give "/store/video/clip", which
     * is cached after the first call.
     */
    private String getStoredPath() {
        if(!TextUtils.isEmpty(storedPath)) {
            return storedPath;
        } else {
            storedPath = InvitationStorage.getVideoFolder(getContext()) + File.separator + getStoreName();
            return storedPath;
        }
    }

    @Override
    protected void procClickOnExistFile(String path) {

    }

    @Override
    public boolean isNeedUpload() {
        return TextUtils.isEmpty(getDentryID());
    }

    @Override
    public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {
        Observable<UploadProgress> observable;
        if(!TextUtils.isEmpty(getStoredPath())) {
            File file = new File(getStoredPath());
            if(file.exists()) {
                mFolderName = file.getParentFile().getAbsolutePath();
                mFileName = file.getName();
                // A transcoded copy is already present, so the upload targets it directly: thumb
                // first, then the video, one after the other.
                observable = Observable.concat(getPreviewUploadObservable(), uploadPreview());
            } else {
                // Recorded videos skip transcoding. Otherwise the transcoder writes to the stored
                // path and emits a Boolean, flatMap turns it into the thumb-and-video upload, and
                // on completion the file is renamed into the store.
                observable = getSource() == MediaSource.FromRecord ? Observable.concat(getPreviewUploadObservable(), uploadPreview()) : VideoTranscoder.videoTranscodeWithObservable(mFilePath, getStoredPath()).flatMap(new VideoTranscodeFunction(this)).doOnCompleted(new VideoCompleteAction(this));
            }
        } else {
            // Same choice as above, but the transcode target here is the stored path as just
            // computed.
            observable = getSource() == MediaSource.FromRecord ? Observable.concat(getPreviewUploadObservable(), uploadPreview()) : VideoTranscoder.videoTranscodeWithObservable(mFilePath, getStoredPath()).flatMap(new VideoTranscodeFunction(this)).doOnCompleted(new VideoCompleteAction(this));
        }

        return observable;
    }

    @Override
    public int getScope() {
        return ((InvitationMediaDelegate)delegate).getScope();
    }

    /**
     * Exposes the base class upload. Calling getUploadObservable instead would re-enter the
     * overridden routing and could transcode again.
     */
    final Observable<UploadProgress> uploadPreview() {
        return super.getUploadObservable(getContext());
    }

    /**
     * flag is the transcoder's result; only on success with an existing output file does the
     * upload switch to the transcoded copy, otherwise it uses the original file.
     */
    final void prepareCompressed(boolean flag) {
        if(flag) {
            File file = new File(getStoredPath());
            if(file.exists()) {
                Log.e("platter", "Compress File:" + getStoredPath() + " Size:" + file.length());
                mFolderName = file.getParentFile().getAbsolutePath();
                mFileName = file.getName();
            }
        }
    }

    /**
     * Renames the transcoded file to its dentry ID inside the video folder, so later uploads find
     * the file under that ID. It does nothing without a dentry ID, without a transcoded file, or
     * when the target already exists, and folder and name are updated only if the rename succeeds.
     */
    final void moveIntoStore() {
        if(!TextUtils.isEmpty(getDentryID())) {
            File file = new File(getStoredPath());
            if(file.exists()) {
                file = new File(InvitationStorage.getVideoFolder(getContext()) + File.separator + getDentryID());
                if(!file.exists()) {
                    File oldFile = new File(getStoredPath());
                    boolean res = oldFile.renameTo(file);
                    if(res) {
                        mFolderName = InvitationStorage.getVideoFolder(getContext());
                        mFileName = mDentryID;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object thatObject) {
        if(!(thatObject instanceof VideoTile))
            return false;
        // Compared by path when either tile has one, otherwise by dentry ID, the same rule as
        // ImageTile.
        if(!TextUtils.isEmpty(getPath()) || !TextUtils.isEmpty(((VideoTile) thatObject).getPath()))
            return getPath().equals(((VideoTile) thatObject).getPath());
        else
            return getDentryID().equals(((VideoTile) thatObject).getDentryID());
    }

    @Override
    public void onClick(View sender) {
        ImageView view = ((InvitationVideoTileView)getView()).getThumbView();
        VideoPreviewCallback callback = new VideoPreviewCallback(this, view);
        if(!TextUtils.isEmpty(getDentryID())) {
            // The video itself is requested with URL type 0, while the thumb uses the configured
            // video URL type.
            String url = IMStringUtils.getFullImageUrl(getDentryID(), 0);
            String thumb = IMStringUtils.getFullImageUrl(getThumbFile().getDentryID(), AppConfig.videoUrlType);
            startPreview(VideoInfo.newBuilder().videoUrl(url).thumb(thumb).build(), callback);
        } else {
            startPreview(VideoInfo.newBuilder().videoUrl(ImageDownloader.Scheme.FILE.wrap(getPath())).thumb(getThumbFile().getPath()).build(), callback);
        }
    }

    @Override
    public InvitationUploadConfig getInvitation() {
        return delegate.getInvitation();
    }

    @Override
    public void setInvitation(InvitationUploadConfig invitation) {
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
