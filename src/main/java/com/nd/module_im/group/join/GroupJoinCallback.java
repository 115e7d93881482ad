package com.nd.module_im.group.join;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A join callback for callers that only want to know when the group was joined; the join shows
 * no pending state and a failure is shown as a toast. On success {@link #onGroupJoined} takes the
 * place of the default "open the chat".
 */
public abstract class GroupJoinCallback implements GroupJoinManager.JoinCallback {

    public GroupJoinCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public abstract void onGroupJoined(long groupId, String message);

    @Override
    public void clearPending() {
    }

    @Override
    public boolean isFinishAfterJoinSuccess() {
        return false;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(IMGlobalVariable.getContext(),
                ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_join_group_failed));
    }

    @Override
    public void pending() {
    }
}
