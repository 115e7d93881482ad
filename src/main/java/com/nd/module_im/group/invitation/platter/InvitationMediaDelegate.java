/*
 * Holds the invitation state shared by ImageTile and VideoTile, and opens the photo viewer for
 * them. Each tile creates its own delegate, sets the upload config and source on it, and uses
 * configureThumbFile to give its ThumbFile a scope, folder and name. startPreview opens the viewer
 * with exactly one item, using the tile's callback to find the view to animate from.
 */
package com.nd.module_im.group.invitation.platter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationUploadConfig;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ThumbFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class InvitationMediaDelegate implements InvitationMedia {
    /**
     * Defaults to FromPicker until a tile calls setSource; VideoTile checks this value to decide
     * whether to transcode.
     */
    protected MediaSource source = MediaSource.FromPicker;
    /**
     * Marked transient so Java serialization skips the upload config.
     */
    protected transient InvitationUploadConfig invitation = null;
    private Context context = null;
    /**
     * Not reassigned in this class, so getScope and configureThumbFile always use the Public
     * value.
     */
    private Uploadable.CSScope scope = Uploadable.CSScope.Public;

    public InvitationMediaDelegate(@NonNull Context context) {
        this.context = context;
        // never true; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called before the thumb is uploaded or downloaded, since it sets where the thumb is
     * stored and under what name.
     */
    public void configureThumbFile(ThumbFile thumb, String folder, String name) {
        thumb.setScope(scope.getValue());
        thumb.setStoreFolder(folder);
        thumb.setStoreName(name);
    }

    @Override
    public MediaSource getSource() {
        return source;
    }

    @Override
    public void setSource(@NonNull MediaSource source) {
        this.source = source;
    }

    @Override
    public InvitationUploadConfig getInvitation() {
        return invitation;
    }

    @Override
    public void setInvitation(InvitationUploadConfig invitation) {
        this.invitation = invitation;
    }

    @Override
    public void startPreview(Info info, Callback callback) {
        ArrayList<Info> list = new ArrayList<>();
        list.add(info);
        PhotoViewOptions options = (
                new PhotoViewOptions.Builder())
                .callback(callback)
                .build();
        // The stored context is converted to its Activity before the viewer is started.
        PhotoViewPagerManager.startView(StyleUtils.contextThemeWrapperToActivity(context), list, options);
    }

    public int getScope() {
        return scope.getValue();
    }
}
