/*
 * Listener for a black-list remove; its success and error handling all come from
 * BlackListListener.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Result of a black-list remove.
 */
class RemoveBlackListListener extends BlackListListener {

    RemoveBlackListListener(BlackListPresenter presenter) {
        super(presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
