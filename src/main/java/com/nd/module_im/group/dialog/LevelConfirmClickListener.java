package com.nd.module_im.group.dialog;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The confirm button of the level-up dialog: dismisses it (which resets the group's last level).
 */
class LevelConfirmClickListener implements View.OnClickListener {
    final LevelUpgradeDialog dialog;

    LevelConfirmClickListener(LevelUpgradeDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
