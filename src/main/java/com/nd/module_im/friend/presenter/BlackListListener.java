/*
 * Turns the Boolean outcome of a black-list change into calls on the presenter's callback. On
 * success it first refreshes the presenter's shared blackList field, then reports that field.
 */
package com.nd.module_im.friend.presenter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Result of a black-list add or remove: on success the list is read again and handed to the callback.
 */
class BlackListListener {
    final BlackListPresenter presenter;

    BlackListListener(BlackListPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void onSuccess(Boolean success) {
        // Only Boolean.TRUE counts as success; false and null both report an IllegalStateException
        // instead. Each report is skipped while the callback is null.
        if (Boolean.TRUE.equals(success)) {
            presenter.blackList = nd.sdp.android.im.sdk._IMManager.instance.getMyFriends().getBlackListByPage(0, -1);
            if (presenter.callback != null) {
                presenter.callback.onUpdateSuccess(presenter.blackList);
            }
        } else if (presenter.callback != null) {
            presenter.callback.onUpdateError(new IllegalStateException("black list not changed"));
        }
    }

    void onError(Throwable e) {
        if (presenter.callback != null) {
            presenter.callback.onUpdateError(e);
        }
    }
}
