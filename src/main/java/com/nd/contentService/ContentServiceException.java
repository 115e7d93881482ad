package com.nd.contentService;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Thrown by ContentService and its uploaders and downloaders when a transfer cannot start or
 * fails; the message is the user-facing reason (from the contentservicesdk_* strings or the
 * server's error).
 */
public class ContentServiceException extends Exception {

    public ContentServiceException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
