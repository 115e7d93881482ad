/*
 * Shows a group's profile with a single action button whose meaning depends on membership and on
 * the group's join policy. onCreate reads the id and flags from the Intent. It then hands either
 * the detail map passed in or the id to SearchGroupDetailPresenterImpl, which fills the views
 * through the ISearchGroupDetailView setters. setRequestJoinPolicy wires the button to open the
 * chat, to ask for a verification message for presenter.applyJoinGroup, or to join directly
 * through GroupJoinManager; each join path ends in onApplyJoinResult or onApplyJoinError. One
 * loadingDialog field holds the pending dialog: showPending replaces it, and clearPending tears it
 * down, including in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.join.GroupJoinManager;
import com.nd.module_im.group.presenter.ISearchGroupDetailPresenter;
import com.nd.module_im.group.presenter.impl.ISearchGroupDetailView;
import com.nd.module_im.group.presenter.impl.SearchGroupDetailPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群资料 of a group found by search or by its QR code: name, introduction, member count, and the
 * button to join it (through the join-policy chain) or, for a member, to enter its chat.
 * Extras: KEY_GID (long), KEY_DETAIL (the group's detail map, optional), KEY_IS_MY_GROUP.
 */
public class SearchGroupDetailActivity extends AppCompatActivity implements ISearchGroupDetailView,
        GroupJoinManager.JoinCallback {

    /**
     * Intent extra keys. KEY_DETAIL must hold a HashMap<String, Object>, because onCreate casts
     * the extra to that type.
     */
    public static final String KEY_GID = "KEY_GID";
    public static final String KEY_DETAIL = "KEY_DETAIL";
    public static final String KEY_IS_MY_GROUP = "KEY_IS_MY_GROUP";

    /**
     * Id of the chat to open after an accepted join. It starts from the Intent, with 0 if the
     * extra is absent, and setRequestJoinPolicy replaces it with the id the presenter reports.
     */
    private long gid;
    private ISearchGroupDetailPresenter presenter;
    private TextView nameView;
    private TextView introView;
    private TextView memberCountView;
    private ImageView avatarView;
    private Button joinButton;
    /**
     * The dialog currently showing, or null; showPending and clearPending keep at most one alive.
     */
    private LoadingDialog loadingDialog;
    /**
     * Runs the direct join and reports back to this activity, which acts as its JoinCallback.
     */
    private final GroupJoinManager joinManager = new GroupJoinManager();

    public SearchGroupDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_search_group_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_group_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameView = (TextView) findViewById(R.id.tv_group_detail_name);
        introView = (TextView) findViewById(R.id.tv_group_detail_intro);
        memberCountView = (TextView) findViewById(R.id.tv_group_detail_member_count);
        avatarView = (ImageView) findViewById(R.id.iv_group_detail_avatar);
        joinButton = (Button) findViewById(R.id.btn_group_detail_join);
        gid = getIntent().getLongExtra(KEY_GID, 0);
        boolean isMyGroup = getIntent().getBooleanExtra(KEY_IS_MY_GROUP, false);
        presenter = new SearchGroupDetailPresenterImpl(this);
        // Unchecked cast: a KEY_DETAIL extra of any other Serializable type would throw
        // ClassCastException here.
        HashMap<String, Object> detail = (HashMap<String, Object>) getIntent().getSerializableExtra(KEY_DETAIL);
        // With a detail map, the presenter fills the view without a request and takes membership
        // from KEY_IS_MY_GROUP. Without one, it loads the detail by gid, and a gid of 0 is passed
        // on unchanged.
        if (detail != null) {
            presenter.setDetailToView(new Pair<Boolean, Map<String, Object>>(isMyGroup, detail));
        } else {
            presenter.getGroupDetail(gid);
        }
    }

    @Override
    public void setGroupName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setRequestJoinPolicy(final long groupId, boolean isMyGroup, int requestPolicy) {
        // Kept so that onApplyJoinResult opens the chat of this group after an accepted join.
        gid = groupId;
        // Re-enabled on every call, because an earlier AUTOMATIC_REJECT call disables the button.
        joinButton.setEnabled(true);
        // A member gets the chat button whatever the policy is; the policy branches below are
        // skipped.
        if (isMyGroup) {
            joinButton.setText(R.string.im_chat_start_chatting);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtil.goChatActivity(SearchGroupDetailActivity.this, String.valueOf(groupId), "", "", true);
                    finish();
                }
            });
            return;
        }
        // Any policy other than AUTOMATIC_REJECT and MANUAL_GRANT falls through to the direct join
        // in the last branch.
        GroupJoinRequestPolicy policy = GroupJoinRequestPolicy.forValue(requestPolicy);
        if (policy == GroupJoinRequestPolicy.AUTOMATIC_REJECT) {
            joinButton.setText(R.string.im_chat_reject_request);
            joinButton.setEnabled(false);
        } else if (policy == GroupJoinRequestPolicy.MANUAL_GRANT) {
            joinButton.setText(R.string.im_chat_apply_join_group);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialDialog.Builder(SearchGroupDetailActivity.this)
                            .title(R.string.im_chat_apply_join_group)
                            .inputType(InputType.TYPE_CLASS_TEXT)
                            .input(getString(R.string.im_chat_group_verification_msg_hint), "",
                                    new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // The loading dialog shown here is closed by
                                            // onApplyJoinResult or onApplyJoinError, both through
                                            // clearPending.
                                            showPending();
                                            presenter.applyJoinGroup(groupId, input.toString());
                                        }
                                    })
                            .show();
                }
            });
        } else {
            joinButton.setText(R.string.im_chat_join_group);
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity serves as the JoinCallback here, so the manager can call its
                    // pending, clearPending, onError and isFinishAfterJoinSuccess.
                    joinManager.join(SearchGroupDetailActivity.this, groupId, null, SearchGroupDetailActivity.this);
                }
            });
        }
    }

    @Override
    public void setIntro(String intro) {
        introView.setText(intro);
    }

    @Override
    public void setMemberCount(int count) {
        memberCountView.setText(getString(R.string.im_chat_member_count, count));
    }

    @Override
    public void setAvatar(long groupId) {
        AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(groupId), avatarView, true);
    }

    @Override
    public void onGroupRemovedByOwner() {
        ToastUtils.display(this, R.string.IMG_GROUP_NOT_FOUND);
        finish();
    }

    @Override
    public void onGetGroupDetailError(Throwable throwable) {
        ToastUtils.display(this, ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
    }

    @Override
    public void onJoinDirectResult(long groupId, GroupJoinResultType type) {
        // Direct joins finish the same way as applications, so the toast and chat handling live in
        // one place.
        onApplyJoinResult(type);
    }

    @Override
    public void onJoinDirectError(Throwable throwable) {
        onApplyJoinError(throwable);
    }

    @Override
    public void onApplyJoinResult(GroupJoinResultType type) {
        clearPending();
        // Accepted opens the chat of gid and closes this screen. Pending approval only shows a
        // toast. Any other type, null included, is shown as a failure.
        if (type == GroupJoinResultType.GroupJoinAccepted) {
            ToastUtils.display(this, R.string.im_chat_join_success);
            ActivityUtil.goChatActivity(this, String.valueOf(gid), "", "", true);
            finish();
        } else if (type == GroupJoinResultType.GroupJoinPendingApprove) {
            ToastUtils.display(this, R.string.im_chat_join_request_sent);
        } else {
            ToastUtils.display(this, R.string.im_chat_join_group_failed);
        }
    }

    @Override
    public void onApplyJoinError(Throwable throwable) {
        clearPending();
        onError(throwable);
    }

    @Override
    public void pending() {
        showPending();
    }

    private void showPending() {
        // Closes any earlier dialog first, so repeated calls never leave an orphaned dialog on
        // screen.
        clearPending();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_dealing));
        loadingDialog.show(false);
    }

    @Override
    public void clearPending() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public boolean isFinishAfterJoinSuccess() {
        // Tells the join flow that this screen closes itself after a successful join, whereas
        // GroupJoinCallback answers false.
        return true;
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.display(this, ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_join_group_failed));
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing, then releases the presenter; the presenter is never
        // null here, since onCreate creates it before it can return.
        clearPending();
        presenter.release();
        super.onDestroy();
    }
}
