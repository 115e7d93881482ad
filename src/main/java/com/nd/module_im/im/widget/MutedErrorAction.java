package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed read of the row's no-disturb state is reported; the row keeps what it shows.
 */
class MutedErrorAction extends ReportErrorAction {

    MutedErrorAction(MessageItemViewHolder holder) {
        super(holder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
