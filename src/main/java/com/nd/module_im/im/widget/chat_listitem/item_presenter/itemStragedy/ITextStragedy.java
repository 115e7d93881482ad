package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;
import android.support.annotation.ColorRes;

/**
 * Colours of a text bubble on its own side (sent or received).
 */
public interface ITextStragedy {

    /** Colour of links in the bubble. */
    @ColorRes
    int getLinkColor(Context context);
}
