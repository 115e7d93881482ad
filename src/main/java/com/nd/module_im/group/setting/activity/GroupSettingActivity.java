/*
 * Builds the group settings screen as a vertical list of SettingItem rows. onCreate reads the
 * group id and asks the presenter for the detail. showDetail then rebuilds every row from the
 * detail map and the user's role, binding each row before creating its view. Rows are destroyed
 * whenever the list is rebuilt and when the screen is destroyed, and activity results go to the
 * rows that handle them. A success reported by any row triggers a fresh load.
 */
package com.nd.module_im.group.setting.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.group.setting.action.ChatHistoryItem;
import com.nd.module_im.group.setting.action.ClearHistoryAction;
import com.nd.module_im.group.setting.action.DismissGroupAction;
import com.nd.module_im.group.setting.action.GroupAdAction;
import com.nd.module_im.group.setting.action.GroupAvatarAction;
import com.nd.module_im.group.setting.action.GroupLevelItem;
import com.nd.module_im.group.setting.action.GroupMemberItem;
import com.nd.module_im.group.setting.action.InvitePolicyItem;
import com.nd.module_im.group.setting.action.JoinPolicyItem;
import com.nd.module_im.group.setting.action.NoDisturbItem;
import com.nd.module_im.group.setting.action.QrCodeItem;
import com.nd.module_im.group.setting.action.QuitGroupItem;
import com.nd.module_im.group.setting.action.StartChatAction;
import com.nd.module_im.group.setting.action.TransferGroupAction;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.module_im.group.setting.listener.ActivityResultHandler;
import com.nd.module_im.group.setting.listener.SettingOperationListener;
import com.nd.module_im.group.setting.mvp.IGroupSettingPresenter;
import com.nd.module_im.group.setting.presenter.GroupSettingPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群设置界面: one row per setting, built from the group detail and the current user's role.
 */
public class GroupSettingActivity extends AppCompatActivity implements IGroupSettingPresenter.IView,
        SettingOperationListener {

    private static final String KEY_GROUP_ID = "group_id";

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        if (context instanceof Activity) {
            // for a result, so that 发起聊天 (StartChatAction) finds the chat that opened it as its caller
            ((Activity) context).startActivityForResult(intent, 0);
            return;
        }
        // A non-Activity context, such as the application context, needs a new task to start an
        // activity, and no result can come back in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private long groupId;
    private LinearLayout itemsContainer;
    /**
     * Rows currently shown, in display order; cleared and refilled on each showDetail.
     */
    private final List<SettingItem> items = new ArrayList<>();
    private IGroupSettingPresenter presenter;
    private LoadingDialog loadingDialog;

    public GroupSettingActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_setting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_group_setting);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        itemsContainer = (LinearLayout) findViewById(R.id.ll_group_setting_items);
        // A missing extra gives 0, which the check below treats as invalid, so the screen closes
        // before any presenter is created.
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        if (groupId <= 0) {
            finish();
            return;
        }
        presenter = new GroupSettingPresenter(this, groupId);
        // Results come back through the IView methods below: showLoading, hideLoading, showDetail
        // and close.
        presenter.loadDetail(true);
    }

    @Override
    public void showLoading() {
        // Any dialog already shown is closed first, so repeated calls never stack dialogs.
        hideLoading();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_loading_detail_please_waiting));
        loadingDialog.show(true);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // The dialog is destroyed after dismissing it, and the field is cleared so a later
            // hideLoading does nothing.
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public void showDetail(Map<String, Object> detail) {
        // The detail can arrive after finish was called, and building rows then would only be
        // thrown away.
        if (isFinishing()) {
            return;
        }
        // Old rows are destroyed before new ones are made, so a reload after an owner change does
        // not leave the earlier rows' dialogs or work running.
        clearItems();
        // The role may be missing. A null role counts as a plain member: owner is false, the
        // announcement row is left out, and the last row is quit instead of dismiss.
        RoleInfo role = (RoleInfo) detail.get("group_member_role_info");
        boolean owner = role != null && role.isOwner();
        if (owner) {
            items.add(new GroupAvatarAction(this));
        }
        items.add(new GroupMemberItem(this));
        items.add(new QrCodeItem(this));
        items.add(new GroupLevelItem(this));
        // Either right is enough. For example, a member who may only delete announcements still
        // gets the row.
        if (role != null && (role.isAllowOperateGroupAD() || role.isAllowDeleteGroupAD())) {
            items.add(new GroupAdAction(this));
        }
        items.add(new NoDisturbItem(this));
        if (owner) {
            items.add(new InvitePolicyItem(this));
            items.add(new JoinPolicyItem(this));
            items.add(new TransferGroupAction(this, this));
        }
        items.add(new ChatHistoryItem(this));
        items.add(new ClearHistoryAction(this));
        items.add(new StartChatAction(this));
        // There is exactly one leave row: the owner dismisses the group, everyone else quits it.
        items.add(owner ? new DismissGroupAction(this) : new QuitGroupItem(this));
        // bind must come before createView, because createView runs the row hooks that read
        // groupId, the detail and the role.
        for (SettingItem item : items) {
            item.bind(groupId, detail, role);
            item.createView(itemsContainer);
        }
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The item argument is not used; a success from any row reloads the whole screen.
     */
    @Override
    public void onOperateSuccess(SettingItem item) {
        // The owner changed: rebuild the rows for the new role.
        presenter.loadDetail(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Iterating over a copy means a change to items during a handler's call cannot break the
        // loop.
        for (SettingItem item : new ArrayList<>(items)) {
            if (item instanceof ActivityResultHandler) {
                ((ActivityResultHandler) item).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Each row is destroyed before its view is removed, which closes its progress dialog and runs
     * its cleanup hooks.
     */
    private void clearItems() {
        for (SettingItem item : items) {
            item.destroy();
        }
        items.clear();
        itemsContainer.removeAllViews();
    }

    @Override
    protected void onDestroy() {
        // The presenter is still null here when onCreate finished early on a bad id, which is why
        // it is checked before release.
        hideLoading();
        clearItems();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
