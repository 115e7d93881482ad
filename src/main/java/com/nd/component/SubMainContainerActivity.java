package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Same container as MainContainerActivity, with back/home key handling turned off.
 */
public class SubMainContainerActivity extends MainContainerActivity {
    public SubMainContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    boolean isKeyHandlingEnabled() {
        return false;
    }
}
