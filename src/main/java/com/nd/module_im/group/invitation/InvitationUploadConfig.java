package com.nd.module_im.group.invitation;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;

import rx.Observable;

/**
 * Where the media of a group invitation are uploaded: the content-service session to use.
 */
public interface InvitationUploadConfig {

    Observable<CSSession> getUploadSessionObservable();
}
