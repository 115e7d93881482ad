package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed read of the row's name is reported; the row keeps what it shows.
 */
class DisplayNameErrorAction extends ReportErrorAction {

    DisplayNameErrorAction(MessageItemViewHolder holder) {
        super(holder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
