package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Asks the business server for a content-service token for one operation.
 */
public interface IGetToken {

    enum TokenType {
        UPLOAD_NORMAL,
        UPLOAD_DIRECT,
        DOWNLOAD_ID,
        DOWNLOAD_PATH,
        VALID;

        TokenType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * @param path     the remote path (uploads by path), or null
     * @param dentryId the dentry (downloads/validation), or null
     * @param params   the query the token is for, e.g. "serviceName=…"
     */
    TokenInfo getToken(TokenType type, String path, String dentryId, String params);
}
