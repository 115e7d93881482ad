package com.nd.module_im.psp.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Rx callback that hands every emission to the activity's onClearHistoryClicked. The Void argument
 * carries nothing and is ignored.
 */
class ClearHistoryClickAction implements rx.functions.Action1<Void> {

    final PspInfoActivity activity;

    ClearHistoryClickAction(PspInfoActivity activity) {
        this.activity = activity;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        onResult(aVoid);
    }

    public void onResult(Void aVoid) {
        activity.onClearHistoryClicked();
    }
}
