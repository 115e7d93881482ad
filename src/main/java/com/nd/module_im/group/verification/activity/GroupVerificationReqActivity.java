/*
 * Base screen of the join-request flow. Subclasses supply only a title and a default hint, and
 * their static start methods build the intent through createIntent with the group id and an
 * optional hint. onCreate reads both extras, shows the hint, and wires the send button to a
 * SimpleJoinVerifier that calls this activity back as its Listener for the note, the group id, the
 * loading dialog and the outcome. The outcome decides whether the screen closes or stays open for
 * another try.
 */
package com.nd.module_im.group.verification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.verification.join.JoinVerifier;
import com.nd.module_im.group.verification.join.impl.SimpleJoinVerifier;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群验证: the user types the note the join policy asks for (a message for the admin, the answer
 * to a question, ...) and sends the join request with it.
 */
public abstract class GroupVerificationReqActivity extends AppCompatActivity implements JoinVerifier.Listener {

    static final String KEY_GROUP_ID = "group_id";
    static final String KEY_HINT = "hint";

    /**
     * Starting an activity from a context that is not an Activity, such as an application or
     * service context, requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    static Intent createIntent(Context context, Class<?> clazz, long groupId, String hint) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_HINT, hint);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private long groupId;
    private EditText noteView;
    /**
     * Holds at most one loading dialog; it is null while none is showing.
     */
    private LoadingDialog loadingDialog;
    private JoinVerifier verifier;

    public GroupVerificationReqActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Title of the screen. */
    protected abstract int getTitleRes();

    /** Hint of the input when the policy gives no question or tip. */
    protected abstract int getDefaultHintRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_verification_req);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra gives group id 0.
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        String hint = getIntent().getStringExtra(KEY_HINT);
        TextView hintView = (TextView) findViewById(R.id.tv_group_verification_hint);
        // A null or empty hint, which the message-verify screen always passes, shows the
        // subclass's default hint resource instead.
        if (TextUtils.isEmpty(hint)) {
            hintView.setText(getDefaultHintRes());
        } else {
            hintView.setText(hint);
        }
        noteView = (EditText) findViewById(R.id.et_group_verification_note);
        Button sendButton = (Button) findViewById(R.id.btn_group_verification_send);
        // The verifier gets this activity as its listener, so its results arrive in onSuccess or
        // onFailure below.
        verifier = new SimpleJoinVerifier(this);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifier.start();
            }
        });
    }

    @Override
    public void onSuccess(GroupJoinResult result) {
        // Accepted opens the group chat and closes this screen. Pending approval only closes it.
        // Any other result type shows the failure toast and keeps the screen open so the note can
        // be sent again.
        switch (result.getType()) {
            case GroupJoinAccepted:
                ToastUtils.display(this, R.string.im_chat_join_success);
                // The chat is keyed by the group id as a string, so 12345 becomes "12345".
                ActivityUtil.goChatActivity(this, String.valueOf(groupId), "", "", true);
                finish();
                break;
            case GroupJoinPendingApprove:
                ToastUtils.display(this, R.string.im_chat_join_request_sent);
                finish();
                break;
            default:
                ToastUtils.display(this, R.string.im_chat_join_group_failed);
                break;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // Uses the message ErrorMessageUtil finds for the throwable, otherwise the generic
        // join-failed text.
        ToastUtils.display(this, ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_join_group_failed));
    }

    @Override
    public void showLoading() {
        // Dismissing any earlier dialog first keeps only one on screen when loading is shown twice
        // in a row.
        hideLoading();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_dealing));
        loadingDialog.show(false);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is showing, so showLoading and onDestroy can both call it
        // freely.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public String getNote() {
        // Leading and trailing spaces are dropped, so "  hello " is sent as "hello" and an
        // all-space note becomes empty.
        return noteView.getText().toString().trim();
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        hideLoading();
        super.onDestroy();
    }
}
