/*
 * Screen for editing a group's join policy. onCreate looks the group up locally and asks
 * GroupJoinSettingPresenter to load a policy: either the group's current one, or one built from
 * the old-style policy passed in. The first loaded policy goes into a GroupJoinPolicyFragment. The
 * save menu item reads the edited policy back from that fragment and hands it to the presenter,
 * and a successful change sets RESULT_OK before finishing. The presenter also reports group
 * events, and those that concern this group close the screen.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.fragment.GroupJoinPolicyFragment;
import com.nd.module_im.group.presenter.IGroupJoinSettingPresenter;
import com.nd.module_im.group.presenter.impl.GroupJoinSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

/**
 * 加群方式设置 (advanced join policies): the group's current policy, edited in
 * {@link GroupJoinPolicyFragment} and saved from the menu; RESULT_OK when it was changed.
 */
public class GroupJoinSettingActivity extends AppCompatActivity implements IGroupJoinSettingPresenter.IView {

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_OLD_POLICY = "old_policy";

    /**
     * Starts the screen for a result. The caller gets RESULT_OK only after a successful save;
     * every other way out finishes with the default cancelled result.
     */
    public static void start(Activity activity, long groupId, GroupJoinRequestPolicy policy, int requestCode) {
        Intent intent = new Intent(activity, GroupJoinSettingActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_OLD_POLICY, policy);
        activity.startActivityForResult(intent, requestCode);
    }

    private long groupId;
    private Group group;
    private IGroupJoinSettingPresenter presenter;
    /**
     * Null until the policy has loaded; the save item does nothing before then.
     */
    private GroupJoinPolicyFragment fragment;
    private LoadingDialog loadingDialog;

    public GroupJoinSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_join_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_group_join_policy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing id reads as 0. If the group is not in the local store, the screen closes
        // before any presenter exists, which is why onDestroy checks presenter for null.
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        if (group == null) {
            finish();
            return;
        }
        presenter = new GroupJoinSettingPresenter(this);
        GroupJoinRequestPolicy oldPolicy = (GroupJoinRequestPolicy) getIntent().getSerializableExtra(KEY_OLD_POLICY);
        // A null or NEW_POLICY_NEED old policy means the current policy is fetched for the group.
        // Any other value is handed to the presenter, which builds the policy from it.
        if (oldPolicy == null || oldPolicy == GroupJoinRequestPolicy.NEW_POLICY_NEED) {
            presenter.loadGroupJoinPolicy(this, group, false);
        } else {
            presenter.loadOldGroupJoinPolicy(this, oldPolicy, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add(R.string.im_chat_save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fragment == null) {
            return true;
        }
        // An unchanged policy closes the screen without sending a request or setting a result.
        if (!fragment.isChanged()) {
            finish();
            return true;
        }
        GroupJoinPolicy policy = fragment.getPolicy();
        // A null policy from the fragment means the edited form is not valid, so the user sees a
        // toast and nothing is sent.
        if (policy == null) {
            ToastUtils.display(this, R.string.im_chat_group_join_policy_invalid);
        } else {
            presenter.modifyGroupJoinPolicy(group, policy);
        }
        return true;
    }

    @Override
    public void showLoading() {
        showPending(R.string.im_chat_loading);
    }

    @Override
    public void hideLoading() {
        dismissPending();
    }

    @Override
    public void showPending(int resId) {
        // Any dialog already showing is closed first, so at most one loading dialog exists at a
        // time.
        dismissPending();
        loadingDialog = new LoadingDialog(this, getString(resId));
        loadingDialog.show(false);
    }

    @Override
    public void dismissPending() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies) {
        // An empty answer, or one that arrives after the screen has started finishing, leaves the
        // screen without a fragment.
        if (policies == null || policies.isEmpty() || isFinishing()) {
            return;
        }
        // The group's own policy comes first.
        fragment = GroupJoinPolicyFragment.newInstance(policies.get(0));
        // commitAllowingStateLoss lets the fragment be added even when the answer comes after the
        // activity has saved its state, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_group_join_setting, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void loadGroupJoinPolicyFailed(Throwable throwable) {
        ToastUtils.display(this, ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
    }

    @Override
    public void modifyGroupJoinPolicySuccess() {
        ToastUtils.display(this, R.string.im_chat_modify_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void modifyGroupJoinPolicyFailed(Throwable throwable) {
        ToastUtils.display(this, ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_group_modify_request_policy_failed));
    }

    @Override
    public void groupOwnerChanged(Group group) {
        // Owner-change, removal and dissolution events for other groups are ignored; for this
        // group, the screen closes.
        if (group != null && group.getGid() == groupId) {
            finish();
        }
    }

    @Override
    public void beenRemoveGroup(Group.GroupIdentity groupIdentity) {
        if (groupIdentity != null && groupIdentity.gid == groupId) {
            finish();
        }
    }

    @Override
    public void groupDissolved(Group.GroupIdentity groupIdentity) {
        if (groupIdentity != null && groupIdentity.gid == groupId) {
            finish();
        }
    }

    /**
     * Member departures are ignored here.
     */
    @Override
    public void memberLeaved(Group.GroupIdentity groupIdentity, String account) {
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog that is still showing and releases the presenter; presenter is null when
        // onCreate returned early because the group was missing.
        dismissPending();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
