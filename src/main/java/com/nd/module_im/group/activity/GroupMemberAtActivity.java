/*
 * Member picker for mentions. It lists every group member except the current user, and a tap ends
 * the screen with RESULT_OK, the member's uri and the name shown in the tapped row.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 选择要@的群成员: the tapped member goes back to the chat input under {@link #RESULT_KEY_UID} and
 * {@link #RESULT_KEY_NAME}. The current user is not offered.
 */
public class GroupMemberAtActivity extends GroupMemberListActivity {

    public GroupMemberAtActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startActivity(Activity activity, long groupId, int requestCode) {
        // A null activity is ignored silently, so no screen starts.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupMemberAtActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_choose_at_member;
    }

    @Override
    protected boolean isListed(GroupMember member) {
        return !isCurrentUser(member);
    }

    @Override
    protected void onMemberClick(GroupMember member, String displayName) {
        // The display name is the text of the tapped row, so it is the note, the cached display
        // name or the uri, whichever the row shows at that moment.
        finishWithMember(member, displayName);
    }
}
