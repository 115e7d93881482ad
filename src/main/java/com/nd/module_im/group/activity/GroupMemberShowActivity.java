/*
 * Member list screen built on GroupMemberListActivity, with a second presenter,
 * GroupMemberChangePresenter, for admin changes. Each load is also copied into this class's own
 * members list. That list is used to find the current user's role and is also handed to the change
 * presenter with each operation. A tap opens the member's portrait page through IMComponent, and
 * after a successful change the base presenter reloads the group.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员: every member of the group. A tap opens the member's page; for the owner only, a long
 * press on another member offers the admin operations (grant or revoke admin, remove from the group).
 */
public class GroupMemberShowActivity extends GroupMemberListActivity implements IGroupMemberChangePresenter.View {

    public GroupMemberShowActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void startActivity(Context context, long groupId) {
        Intent intent = new Intent(context, GroupMemberShowActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private IGroupMemberChangePresenter changePresenter;
    private final List<GroupMember> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already read groupId and requested the first load, so changePresenter
        // is created only after that request.
        changePresenter = new GroupMemberChangePresenter(this, groupId);
    }

    @Override
    protected int getTitleRes() {
        return R.string.im_chat_group_setting_item_group_member;
    }

    @Override
    public void getDataSuccess(List<GroupMember> list, List<RoleInfo> roles) {
        // Copies the list before super stores it, so members holds the full list even while a
        // search result is on screen.
        members.clear();
        members.addAll(list);
        super.getDataSuccess(list, roles);
    }

    @Override
    protected void onMemberClick(GroupMember member, String displayName) {
        IMComponent.notifyClickPortrait(this, member.getUri());
    }

    @Override
    protected boolean onMemberLongClick(final GroupMember member) {
        // No menu is shown for the user's own row or for the owner's row.
        if (isCurrentUser(member)) {
            return false;
        }
        RoleInfo role = findRole(member.getRoleId());
        if (role != null && role.isOwner()) {
            return false;
        }
        // as on the settings screen, only the owner gets the menu: my own row holds my role
        RoleInfo myRole = null;
        // Before the first load, members is empty, so myRole stays null and no menu appears.
        for (GroupMember me : members) {
            if (isCurrentUser(me)) {
                myRole = findRole(me.getRoleId());
                break;
            }
        }
        if (myRole == null || !myRole.isOwner()) {
            return false;
        }
        String[] items = new String[]{
                getString(R.string.im_chat_grant_administration),
                getString(R.string.im_chat_revoke_administration),
                getString(R.string.im_chat_remove_the_member_out_of_group)};
        new MaterialDialog.Builder(this)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Indexes follow the items array: 0 grants admin, 1 revokes it, and
                        // anything else removes the member.
                        switch (which) {
                            case 0:
                                changePresenter.grantAdministration(member, members);
                                break;
                            case 1:
                                changePresenter.revokeAdministration(member, members);
                                break;
                            default:
                                changePresenter.removeTheMemberOutOfGroup(member, members);
                                break;
                        }
                    }
                })
                .show();
        // Returning true consumes the long press once the menu is shown.
        return true;
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public void changeSuccess() {
        // Reloads members and roles so the list reflects the change.
        presenter.fresh(groupId);
    }

    @Override
    protected void onDestroy() {
        // Cancels the change presenter's work before the base class cancels its own.
        changePresenter.cancelAll();
        super.onDestroy();
    }
}
