package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed read of the row's unread mark (the dot of a folded row) is reported; the row keeps what it shows.
 */
class UnreadPointErrorAction extends ReportErrorAction {

    UnreadPointErrorAction(MessageItemViewHolder holder) {
        super(holder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
