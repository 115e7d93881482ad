package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Adds a user to the black list.
 */
class AddBlackListTask extends BlackListTask {

    AddBlackListTask(BlackListPresenter presenter, String userId) {
        super(presenter, userId, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
