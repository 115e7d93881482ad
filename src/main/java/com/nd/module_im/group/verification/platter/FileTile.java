/*
 * A picked file on the join platter. Tapping it opens the file in a viewer app, and its upload
 * uses the attachment join's session in the private scope. isNeedUpload reports whether a dentry
 * id is still missing, which decides whether the platter includes this tile in the upload chain.
 */
package com.nd.module_im.group.verification.platter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.join.AttachmentJoin;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.imapp.fix.Hack;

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
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPath() {
        return mFilePath;
    }

    /** A tap on the picked file opens it with an app that views its type. */
    @Override
    protected void procClickOnExistFile(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        // NEW_TASK covers a tile context that is not an Activity. The read grant lets the
        // receiving app open the file URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the type, a toast is shown instead of a crash.
            ToastUtils.display(getContext(), R.string.im_chat_file_no_app_to_open);
        }
    }

    /** Uploaded files already have their dentry id. */
    @Override
    public boolean isNeedUpload() {
        // A null or empty dentry id means the file is not uploaded yet.
        return getDentryID() == null || getDentryID().isEmpty();
    }

    @Override
    public Observable<CSSession> getUploadSessionObservable() {
        // The session is requested from the join each time an upload asks for it.
        return join.getJoinSession();
    }

    @Override
    public int getScope() {
        return Uploadable.CSScope.Private.getValue();
    }
}
