package com.nd.android.skin.inflater;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Watches the skin for a Skin instance; stopping it detaches the watch.
 */
public class SkinWatcher {

    public SkinWatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void stop() {
    }
}
