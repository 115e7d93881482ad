package com.nd.sdp.core.aidl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Where a user is online: the platforms (1 PC, 2 iOS, 3 Android, 4 Web) and whether the iOS one is only
 * reachable by push.
 */
public class IMOnlineInfo {
    public String uid;
    public int[] platforms = new int[0];
    public boolean isIOsPushing;

    public IMOnlineInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
