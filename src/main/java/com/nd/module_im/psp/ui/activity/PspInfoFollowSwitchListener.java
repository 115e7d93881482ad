/*
 * Passes every checked-state change of the follow switch straight to the info activity's
 * onFollowSwitchChanged. It does not tell a user toggle apart from one set by code.
 */
package com.nd.module_im.psp.ui.activity;

import android.widget.CompoundButton;

import com.nd.sdp.imapp.fix.Hack;

class PspInfoFollowSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final PspInfoActivity activity;

    PspInfoFollowSwitchListener(PspInfoActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        activity.onFollowSwitchChanged(isChecked);
    }
}
