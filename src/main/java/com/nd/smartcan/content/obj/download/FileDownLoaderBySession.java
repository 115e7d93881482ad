/*
 * Adds the user's session to download URLs: credential() asks the supplied session source on each
 * call and yields "session=<uuid>", which the base class appends.
 */
package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;

import java.io.IOException;
import java.util.UUID;

/**
 * Downloads with the user's content-service session (&amp;session=…).
 */
public class FileDownLoaderBySession extends FileDownLoader {

    private final IGetSession mGetSession;

    public FileDownLoaderBySession(IGetSession getSession) {
        mGetSession = getSession;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String credential() throws IOException {
        UUID s = mGetSession == null ? null : mGetSession.getSession();
        // A missing source or a null session fails the download with IOException instead of
        // requesting without a credential.
        if (s == null) {
            throw new IOException("session must not be null");
        }
        return "session=" + s;
    }
}
