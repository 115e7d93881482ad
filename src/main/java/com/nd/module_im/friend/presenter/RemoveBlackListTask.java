package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Removes a user from the black list.
 */
class RemoveBlackListTask extends BlackListTask {

    RemoveBlackListTask(BlackListPresenter presenter, String userId) {
        super(presenter, userId, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
