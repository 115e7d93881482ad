package com.nd.module_im.presenter;

import android.view.View;

/**
 * Drives the content and buttons of one system-message item.
 */
public interface ItemPresenter {

    /** Fills the item from its message. */
    void setDataAndView();

    /** A button of the item (agree, refuse ...) was tapped. */
    void onClick(View view);
}
