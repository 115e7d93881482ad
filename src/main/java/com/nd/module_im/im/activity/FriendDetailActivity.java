/*
 * A settings screen for a one-to-one chat, built from intent extras in onCreate. It shows the
 * friend's name and avatar, binds the no-disturb switch to the conversation, and wires rows for
 * history, files, clearing history, adding a friend and blacklisting. The special-concern switch
 * is driven by ConcernPresenter: user toggles ask it to add or remove, and its callbacks set the
 * switch through setConcernChecked, which detaches the listener so those updates send no new
 * requests. The optional rows are hidden when their extras are false.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileListActivity;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.friend.operation.AddFriendHelper;
import com.nd.module_im.im.dialog.AddBlacklistDialog;
import com.nd.module_im.im.dialog.ClearHistoryDialog;
import com.nd.module_im.im.presenter.IConcernPresenter;
import com.nd.module_im.im.presenter.impl.ConcernPresenter;
import com.nd.module_im.im.widget.friendDetail.SwitchCompatNoDisturb;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Settings of a one-to-one chat (opened from the chat's top menu). Extras: "CONVERSATION_ID",
 * "FRIEND_ID", "CONVERSATION_NAME", "MESSAGE_ENTITY", and the switches "SHOW_ADD_BLACKLIST",
 * "SHOW_ADD_FRIEND", "SHOW_CONCERN_SETTING" (shown unless false). It offers no-disturb, special
 * concern, chat history, chat files, clear history, add friend and add to blacklist.
 */
public class FriendDetailActivity extends BaseIMCompatActivity implements IConcernPresenter.IView {

    private String mConversationId;
    private String mFriendId;
    private String mName;
    private IConcernPresenter mConcernPresenter;
    /**
     * Stays in the layout even when the concern row is hidden.
     */
    private SwitchCompat mConcernSwitch;
    /**
     * This listener is attached only by setConcernChecked, which is reached only through presenter
     * callbacks. It is therefore never active when the concern row is hidden and mConcernPresenter
     * is null.
     */
    private final CompoundButton.OnCheckedChangeListener mConcernListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mConcernPresenter.addConcern();
            } else {
                mConcernPresenter.removeConcern();
            }
        }
    };

    public FriendDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_detail);
        mConversationId = getIntent().getStringExtra("CONVERSATION_ID");
        mFriendId = getIntent().getStringExtra("FRIEND_ID");
        mName = getIntent().getStringExtra("CONVERSATION_NAME");
        Object entity = getIntent().getSerializableExtra("MESSAGE_ENTITY");
        // A missing or wrongly typed extra falls back to PERSON.
        MessageEntity messageEntity = entity instanceof MessageEntity ? (MessageEntity) entity : MessageEntity.PERSON;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_chat_setting);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView nameView = (TextView) findViewById(R.id.tv_friend_name);
        // An empty or missing name falls back to the friend id.
        nameView.setText(TextUtils.isEmpty(mName) ? mFriendId : mName);
        final ImageView avatarView = (ImageView) findViewById(R.id.iv_friend_avatar);
        AvatarManger.instance.displayAvatar(messageEntity, mFriendId, avatarView, true);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click always treats the id as a person, whatever MESSAGE_ENTITY was used to
                // draw the avatar.
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, mFriendId, FriendDetailActivity.this);
            }
        });

        SwitchCompatNoDisturb noDisturbSwitch = (SwitchCompatNoDisturb) findViewById(R.id.sw_no_disturb);
        // The no-disturb switch needs only the conversation id; nothing else here touches it.
        noDisturbSwitch.setConversationId(mConversationId);

        mConcernSwitch = (SwitchCompat) findViewById(R.id.sw_concern);
        // The row is shown unless the extra is explicitly false. init receives the friend id
        // before initConcern asks for the current state, which comes back through onInitComplete.
        if (getIntent().getBooleanExtra("SHOW_CONCERN_SETTING", true)) {
            mConcernPresenter = new ConcernPresenter(this, this);
            mConcernPresenter.init(mFriendId);
            mConcernPresenter.initConcern();
        } else {
            findViewById(R.id.rl_concern).setVisibility(View.GONE);
        }

        findViewById(R.id.tv_chat_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No message id is passed, so the history opens without jumping to a message.
                ChatHistoryMsgActivity.start(FriendDetailActivity.this, mConversationId);
            }
        });
        findViewById(R.id.tv_chat_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatFileListActivity.start(FriendDetailActivity.this, 1, mFriendId, mConversationId);
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The conversation is looked up at tap time; if it is unknown, the tap does
                // nothing.
                IConversation conversation = _IMManager.instance.getConversation(mConversationId);
                if (conversation != null) {
                    new ClearHistoryDialog(FriendDetailActivity.this, mName, conversation).show();
                }
            }
        });
        // Declared final so the success callback can hide this same view.
        final View addFriend = findViewById(R.id.tv_add_friend);
        if (getIntent().getBooleanExtra("SHOW_ADD_FRIEND", true)) {
            addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper shows its own toasts; a request sent hides the item.
                    AddFriendHelper.addFriendFromList(FriendDetailActivity.this, mFriendId, mName,
                            new AddFriendHelper.AddFriendCallback() {
                                @Override
                                public void onSuccess() {
                                    // Once a request has been sent, the row is hidden so it cannot
                                    // be sent twice from this screen.
                                    addFriend.setVisibility(View.GONE);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onFaild(Exception e) {
                                }
                            });
                }
            });
        } else {
            addFriend.setVisibility(View.GONE);
        }
        View addBlacklist = findViewById(R.id.tv_add_blacklist);
        if (getIntent().getBooleanExtra("SHOW_ADD_BLACKLIST", true)) {
            addBlacklist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's message and buttons are set up before it is shown.
                    AddBlacklistDialog dialog = new AddBlacklistDialog(FriendDetailActivity.this, mFriendId, mName, null);
                    dialog.setupMessage();
                    dialog.setupButtons();
                    dialog.show();
                }
            });
        } else {
            addBlacklist.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (mConcernPresenter != null) {
            mConcernPresenter.quit();
        }
        super.onDestroy();
    }

    private void setConcernChecked(boolean checked) {
        // The listener is detached around setChecked so that a programmatic change does not call
        // addConcern or removeConcern. Example: onInitComplete with an existing concern ticks the
        // switch without sending a new add request.
        mConcernSwitch.setOnCheckedChangeListener(null);
        mConcernSwitch.setChecked(checked);
        mConcernSwitch.setOnCheckedChangeListener(mConcernListener);
    }

    @Override
    public void onInitComplete(Concern concern) {
        // A null concern means the friend is not specially concerned.
        setConcernChecked(concern != null);
    }

    @Override
    public void onAddConcernResult(boolean success) {
        // A failed add undoes the user's toggle by unticking the switch; on success the switch
        // stays as the user left it.
        if (!success) {
            setConcernChecked(false);
        }
    }

    @Override
    public void onRemoveConcernResult(boolean success) {
        // A failed remove ticks the switch again, mirroring the add case.
        if (!success) {
            setConcernChecked(true);
        }
    }

    @Override
    public void onAddConcern() {
        // Syncs the switch to a concern added as reported by the presenter.
        setConcernChecked(true);
    }

    @Override
    public void onRemoveConcern() {
        // Syncs the switch to a concern removed as reported by the presenter.
        setConcernChecked(false);
    }

    @Override
    public void onSetShake(boolean open) {
    }

    @Override
    public void showProgress() {
        // The switch is disabled while a concern request is pending, so a second toggle cannot
        // start another one.
        mConcernSwitch.setEnabled(false);
    }

    @Override
    public void dismissProgress() {
        // Re-enabled when the presenter reports that the request has finished.
        mConcernSwitch.setEnabled(true);
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }
}
