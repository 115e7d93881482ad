package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed read of the row's last-message line is reported; the row keeps what it shows.
 */
class SummaryErrorAction extends ReportErrorAction {

    SummaryErrorAction(MessageItemViewHolder holder) {
        super(holder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
