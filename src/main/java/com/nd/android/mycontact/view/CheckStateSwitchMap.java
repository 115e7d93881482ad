/*
 * Gives each CheckState constant, looked up by its ordinal, a fixed case number for branching on
 * the state: check is 1, uncheck is 2 and soncheck is 3. Any constant not assigned here keeps the
 * array default of 0.
 */
package com.nd.android.mycontact.view;

import com.nd.android.mycontact.model.CheckState;
import com.nd.sdp.imapp.fix.Hack;

class CheckStateSwitchMap {
    // Case number for each CheckState, indexed by ordinal
    static final int[] CHECK_STATE_SWITCH = new int[CheckState.values().length];

    static {
        // Each assignment sits in its own try so that a constant missing at runtime fails only its
        // own entry with NoSuchFieldError, while the other entries are still filled and the class
        // still loads.
        try {
            CHECK_STATE_SWITCH[CheckState.check.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CHECK_STATE_SWITCH[CheckState.uncheck.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CHECK_STATE_SWITCH[CheckState.soncheck.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
