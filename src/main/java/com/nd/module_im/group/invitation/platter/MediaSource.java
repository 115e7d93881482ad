package com.nd.module_im.group.invitation.platter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a media tile came from: picked from the gallery, or recorded in the app (recorded videos
 * are already small and are not transcoded).
 */
public enum MediaSource {
    FromPicker,
    FromRecord;

    MediaSource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
