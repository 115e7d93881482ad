/*
 * Rx map function that copies the expiry, path and session from the SDK's CsSession into a new
 * edit-widget CSSession, as used by AttachmentJoinVerifier.getJoinSession.
 */
package com.nd.module_im.group.verification.join.impl;

import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.invitation.CsSession;
import rx.functions.Func1;

class CsSessionMapper implements Func1
{

    final AttachmentJoinVerifier owner;

    CsSessionMapper(AttachmentJoinVerifier attachmentjoinverifier)
    {
        super();
        owner = attachmentjoinverifier;
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Untyped Func1 entry point; the cast fails if the upstream emits anything other than a
     * CsSession.
     */
    public Object call(Object obj)
    {
        return toCsSession((CsSession)obj);
    }

    public CSSession toCsSession(CsSession invitecssession)
    {
        CSSession result = new CSSession();
        result.setExpireAt(invitecssession.getExpireAt());
        result.setPath(invitecssession.getPath());
        result.setSession(invitecssession.getSession());
        return result;
    }
}
