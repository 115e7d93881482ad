package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Whether a listed file is one this user sends (upload) or one that can be fetched (download).
 */
public enum FileDirection {
    UPLOAD,
    DOWNLOAD;

    FileDirection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
