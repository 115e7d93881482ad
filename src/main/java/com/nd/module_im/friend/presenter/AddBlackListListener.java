/*
 * Listener for a black-list add; its success and error handling all come from BlackListListener.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Result of a black-list add.
 */
class AddBlackListListener extends BlackListListener {

    AddBlackListListener(BlackListPresenter presenter) {
        super(presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
