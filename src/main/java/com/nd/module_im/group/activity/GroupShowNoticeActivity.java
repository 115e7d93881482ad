/*
 * Notice screen for one group. GroupEditNoticePresenter fetches the notice and reports it through
 * onGetSuccess, which keeps the raw text in notice and displays it. The single button is visible
 * only when the editable extra is true. Its first tap switches to edit mode and the next publishes
 * the trimmed text; a successful publish shows the new notice and leaves edit mode.
 */
package com.nd.module_im.group.activity;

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
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.module_im.group.presenter.impl.GroupEditNoticePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群公告: shows the group's notice; when editing is allowed, the notice can be changed and
 * published (the server refuses members who may not).
 */
public class GroupShowNoticeActivity extends AppCompatActivity implements IGroupMessagePresenter.View {

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_EDITABLE = "editable";

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, long groupId, boolean editable) {
        Intent intent = new Intent(context, GroupShowNoticeActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_EDITABLE, editable);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private IGroupMessagePresenter presenter;
    private TextView noticeView;
    private EditText noticeEdit;
    private Button editButton;
    /**
     * True while the edit box replaces the text view; it decides what the button does.
     */
    private boolean editing;
    /**
     * Last notice received, kept raw even when empty, so edit mode starts from it rather than from
     * the placeholder.
     */
    private String notice;

    public GroupShowNoticeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_notice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_group_notice);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        long groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        noticeView = (TextView) findViewById(R.id.tv_group_notice);
        noticeEdit = (EditText) findViewById(R.id.et_group_notice);
        editButton = (Button) findViewById(R.id.btn_group_notice_edit);
        // Without the extra the button stays hidden, so the screen is read-only.
        editButton.setVisibility(getIntent().getBooleanExtra(KEY_EDITABLE, false) ? View.VISIBLE : View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    // Edit mode ends only in onModifySuccess.
                    presenter.modify(noticeEdit.getText().toString().trim());
                } else {
                    setEditing(true);
                }
            }
        });
        presenter = new GroupEditNoticePresenter(this, this, groupId);
        presenter.get();
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        // Refills the box from notice on every call, so entering edit mode starts from the last
        // received text and leaving it drops unsaved edits.
        noticeEdit.setText(notice);
        noticeEdit.setVisibility(editing ? View.VISIBLE : View.GONE);
        noticeView.setVisibility(editing ? View.GONE : View.VISIBLE);
        editButton.setText(editing ? R.string.im_chat_publish : R.string.im_chat_edit);
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void onModifySuccess(String message) {
        // The new notice is stored first because setEditing then copies notice into the box.
        onGetSuccess(message);
        setEditing(false);
    }

    @Override
    public void onGetSuccess(String message) {
        notice = message;
        // A null or empty notice shows the placeholder string, while notice keeps the empty value.
        noticeView.setText(TextUtils.isEmpty(message) ? getString(R.string.im_chat_group_notice_empty) : message);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's pending requests before the activity goes away.
        presenter.cannelAll();
        super.onDestroy();
    }
}
