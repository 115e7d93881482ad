/*
 * Writes each name emitted by the row's name stream into the holder's name view; later emissions
 * replace earlier ones.
 */
package com.nd.module_im.im.widget;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action1;

/**
 * The row's title: the contact, group or account name.
 */
class DisplayNameAction implements Action1<CharSequence> {
    final MessageItemViewHolder holder;

    DisplayNameAction(MessageItemViewHolder holder) {
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(CharSequence name) {
        holder.nameView.setText(name);
    }
}
