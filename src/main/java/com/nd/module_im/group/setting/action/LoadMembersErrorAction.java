/*
 * Error handler for a member load in GroupMemberPresenter. Whatever the throwable is, it prints
 * the stack trace and shows a toast saying that fetching the members failed.
 */
package com.nd.module_im.group.setting.action;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class LoadMembersErrorAction implements Action1<Throwable> {
    final GroupMemberPresenter presenter;

    LoadMembersErrorAction(GroupMemberPresenter presenter) {
        this.presenter = presenter;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        showError(throwable);
    }

    public void showError(Throwable throwable) {
        throwable.printStackTrace();
        presenter.showToast(R.string.im_chat_get_members_in_the_group_failed);
    }
}
