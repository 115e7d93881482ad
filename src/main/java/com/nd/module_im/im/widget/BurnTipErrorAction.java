package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed read of the row's burn-after-reading state (its tip line) is reported; the row keeps what it shows.
 */
class BurnTipErrorAction extends ReportErrorAction {

    BurnTipErrorAction(MessageItemViewHolder holder) {
        super(holder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
