package com.nd.module_im.group.verification.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.module_im.group.verification.join.AttachmentJoin;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;

import java.io.File;

import rx.Observable;

/**
 * A file attached to a group join request: uploaded in the join session of its
 * {@link AttachmentJoin}, after which its dentry id goes with the request.
 */
public class FileTile extends BaseTransmittableTile {

    private final AttachmentJoin join;

    public FileTile(@NonNull Context context, @NonNull ITileRemovedListener listener, @NonNull AttachmentJoin join,
                    @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file, listener);
        this.join = join;
    }

    @Override
    public String getPath() {
        return mFilePath;
    }

    /** Uploaded files already have their dentry id. */
    @Override
    public boolean isNeedUpload() {
        return getDentryID() == null || getDentryID().isEmpty();
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        return join.getJoinSession();
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Private.getValue();
    }
}
