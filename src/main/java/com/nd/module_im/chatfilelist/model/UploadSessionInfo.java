package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a chat's files are uploaded on the content service: the session and the folder path.
 */
public class UploadSessionInfo {
    public String session;
    public String dentryPath;

    public UploadSessionInfo(String session, String dentryPath) {
        this.session = session;
        this.dentryPath = dentryPath;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
