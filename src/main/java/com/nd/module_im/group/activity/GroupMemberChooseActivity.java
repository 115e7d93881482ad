package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 选择群成员 (e.g. the new owner when the group is transferred): the tapped member goes back to
 * the caller under {@link #RESULT_KEY_UID}. The current user is not offered.
 */
public class GroupMemberChooseActivity extends GroupMemberListActivity {

    static final String KEY_MODE = "mode";

    public GroupMemberChooseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Activity activity, long groupId, int requestCode, int mode) {
        Intent intent = new Intent(activity, GroupMemberChooseActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_choose_group_member;
    }

    @Override
    protected boolean isListed(GroupMember member) {
        return !isCurrentUser(member);
    }

    @Override
    protected void onMemberClick(GroupMember member, String displayName) {
        finishWithMember(member, displayName);
    }
}
