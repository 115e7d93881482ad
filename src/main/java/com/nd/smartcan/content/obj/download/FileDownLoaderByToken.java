/*
 * Adds a business-server download token to URLs. Each credential() call requests a token for the
 * path or dentry id and extra params fixed at construction. It then yields the token, policy and
 * date as query pairs.
 */
package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.utils.Utils;

import java.io.IOException;

/**
 * Downloads with a token the business server gives for this path or dentry
 * (&amp;token=…&amp;policy=…&amp;date=…).
 */
public class FileDownLoaderByToken extends FileDownLoader {

    private final IGetToken mGetToken;
    private final String mPath;
    private final String mDentryId;
    private final String mParams;

    public FileDownLoaderByToken(IGetToken getToken, String path, String dentryId, String params) {
        mGetToken = getToken;
        mPath = path;
        mDentryId = dentryId;
        mParams = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String credential() throws IOException {
        // A dentry id, when given, wins: the token is asked for by id, otherwise by path.
        IGetToken.TokenType type = mDentryId != null ? IGetToken.TokenType.DOWNLOAD_ID : IGetToken.TokenType.DOWNLOAD_PATH;
        TokenInfo t = mGetToken == null ? null : mGetToken.getToken(type, mPath, mDentryId, mParams);
        // No source, no answer or an empty token ends the download with IOException.
        if (t == null || t.token == null || t.token.length() == 0) {
            throw new IOException("token must not be null");
        }
        // Only the date is URL-encoded; token and policy are appended as received.
        return "token=" + t.token + "&policy=" + t.policy + "&date=" + Utils.urlEncode(t.dateTime);
    }
}
