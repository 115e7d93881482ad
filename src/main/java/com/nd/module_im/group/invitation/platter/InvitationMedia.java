package com.nd.module_im.group.invitation.platter;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.module_im.group.invitation.InvitationUploadConfig;

/**
 * A picture or video of a group invitation: where it came from, where it is uploaded, and its
 * full-screen preview.
 */
public interface InvitationMedia {

    MediaSource getSource();

    void setSource(MediaSource source);

    InvitationUploadConfig getInvitation();

    void setInvitation(InvitationUploadConfig invitation);

    void startPreview(Info info, Callback callback);
}
