/*
 * Shows one official account and lets the user follow or unfollow it, open its chat, read its sent
 * messages, clear its history or add a shortcut. PspDetailPresenter reads the starting extras and
 * calls back through PspDetailView: showDetail stores accountDetail and asks for follow info,
 * which reaches showFollowInfo and then showFollowed. Every user action is ignored until
 * accountDetail is set, and the follow flag and switch change only through showFollowed, so the
 * screen mirrors what the presenter reports. All click handlers, Rx subscriptions and plain
 * listeners alike, are set up in onCreate.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.presenter.PspDetailPresenter;
import com.nd.module_im.psp.ui.view.PspDetailView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.subscriptions.CompositeSubscription;

/**
 * 公众号详情: the account's name, avatar and description, the follow switch, and the buttons to
 * enter its chat (following it first when needed), read its sent messages, clear its history and
 * put it on the desktop.
 * Started with PSP_URI, PSP_ID, or psp_info_data (+ PSP_HAS_FOLLOWED).
 */
public class PspInfoActivity extends AppCompatActivity implements PspDetailView {

    /**
     * Null until showDetail; each action checks it first.
     */
    PspDetailPresenter presenter;
    OfficialAccountDetail accountDetail;
    /**
     * Written only by showFollowed; decides whether the enter button opens the chat or follows.
     */
    private boolean followed;

    private ImageView avatarView;
    private TextView nameView;
    private TextView descriptionView;
    private SwitchCompat followSwitch;
    private Button enterButton;
    /**
     * Kept so setFollowSwitch can detach and reattach it around programmatic changes.
     */
    private PspInfoFollowSwitchListener followSwitchListener;
    private LoadingDialog loadingDialog;
    /**
     * Holds the Rx click subscriptions so onDestroy can drop them all at once.
     */
    private final CompositeSubscription clicks = new CompositeSubscription();

    public PspInfoActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_psp_info_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        avatarView = (ImageView) findViewById(R.id.iv_psp_avatar);
        nameView = (TextView) findViewById(R.id.tv_psp_name);
        descriptionView = (TextView) findViewById(R.id.tv_psp_description);
        followSwitch = (SwitchCompat) findViewById(R.id.sw_psp_follow);
        enterButton = (Button) findViewById(R.id.btn_psp_enter);
        followSwitchListener = new PspInfoFollowSwitchListener(this);
        followSwitch.setOnCheckedChangeListener(followSwitchListener);
        // The Rx actions call back into onEnterClicked and onClearHistoryClicked.
        clicks.add(RxView.clicks(enterButton).subscribe(new EnterClickAction(this)));
        clicks.add(RxView.clicks(findViewById(R.id.tv_psp_clear_history)).subscribe(new ClearHistoryClickAction(this)));
        findViewById(R.id.tv_psp_shortcut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountDetail != null) {
                    // The uri string is passed twice, as both arguments after the context.
                    String uri = String.valueOf(accountDetail.getUri());
                    presenter.createShortcut(PspInfoActivity.this, uri, uri);
                }
            }
        });
        findViewById(R.id.tv_psp_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (accountDetail != null) {
                    // Stays 0 when conv_id is null or not a number, since Long.parseLong throws
                    // NumberFormatException in both cases.
                    long convId = 0;
                    try {
                        convId = Long.parseLong(accountDetail.getConv_id());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    PspGroupSendMsgActivity.start(PspInfoActivity.this, convId, String.valueOf(accountDetail.getUri()));
                }
            }
        });
        presenter = new PspDetailPresenter(this);
        Bundle extras = getIntent().getExtras();
        // Missing extras are replaced by an empty bundle, so restoreState never gets null;
        // unusable arguments come back through onInvalidArguments, which closes the screen.
        presenter.restoreState(extras == null ? new Bundle() : extras);
    }

    /** The enter button: opens the chat of a followed account, else follows it first. */
    void onEnterClicked() {
        if (accountDetail == null) {
            return;
        }
        // Following does not open the chat directly; onFollowed asks the user afterwards.
        if (followed) {
            openChat(this, String.valueOf(accountDetail.getUri()), accountDetail.getConv_id());
        } else {
            follow();
        }
    }

    /** The clear-history row. */
    void onClearHistoryClicked() {
        if (accountDetail != null) {
            presenter.clearHistory(this, String.valueOf(accountDetail.getUri()), accountDetail.getConv_id());
        }
    }

    /** The follow switch was moved by the user. */
    void onFollowSwitchChanged(boolean isChecked) {
        if (accountDetail == null) {
            return;
        }
        if (isChecked) {
            follow();
        } else {
            // Unfollowing waits for the user to confirm in this dialog; UnfollowDialogCallback
            // receives the answer.
            new MaterialDialog.Builder(this)
                    .content(R.string.im_psp_unfollow_confirm)
                    .positiveText(R.string.im_chat_ok)
                    .negativeText(R.string.im_chat_cancel)
                    .callback(new UnfollowDialogCallback(this))
                    .show();
            // The switch shows the real state until the server answers.
            setFollowSwitch(true);
        }
    }

    private void follow() {
        // The progress dialog goes up before the request; hideProgress, part of PspDetailView,
        // takes it down.
        showProgress();
        presenter.follow(accountDetail.getPsp_id(), accountDetail.getType());
    }

    void openChat(Context context, String pspUri, String convId) {
        // An empty name is used when no detail has been loaded yet.
        Intent intent = ActivityUtil.getChatIntent(context, pspUri, convId,
                accountDetail == null ? "" : accountDetail.getPsp_name(), ChatFragment_Psp.class);
        if (intent != null) {
            context.startActivity(intent);
            // This screen closes only when a chat intent could be built.
            finish();
        }
    }

    private void setFollowSwitch(boolean checked) {
        // Without detaching the listener, setChecked would call onFollowSwitchChanged and start a
        // follow, or open the unfollow dialog.
        followSwitch.setOnCheckedChangeListener(null);
        followSwitch.setChecked(checked);
        followSwitch.setOnCheckedChangeListener(followSwitchListener);
    }

    private void showProgress() {
        // Any earlier dialog is dismissed and destroyed first, so at most one is open.
        hideProgress();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_dealing));
        loadingDialog.show(false);
    }

    @Override
    public void onInvalidArguments() {
        finish();
    }

    @Override
    public void showFollowed(boolean followed) {
        // Keeps flag, switch and button label in step: followed shows the enter label, otherwise
        // the follow label.
        this.followed = followed;
        setFollowSwitch(followed);
        enterButton.setText(followed ? R.string.im_psp_enter : R.string.im_psp_follow);
    }

    @Override
    public void showDetail(OfficialAccountDetail detail) {
        accountDetail = detail;
        nameView.setText(detail.getPsp_name());
        descriptionView.setText(detail.getDescription());
        AvatarManger.instance.displayAvatar(MessageEntity.PSP_AGENT, String.valueOf(detail.getUri()), avatarView, true);
        // Follow state is requested only once the detail is known; the answer comes to
        // showFollowInfo.
        presenter.loadFollowInfo(detail);
    }

    @Override
    public void onNotFound() {
        ToastUtils.display(this, R.string.im_psp_not_exist_in_db);
        finish();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** Called when following succeeded. */
    @Override
    public void onFollowed(OfficialAccountDetail detail) {
        // A null detail keeps the current one.
        if (detail != null) {
            accountDetail = detail;
        }
        showFollowed(true);
        new MaterialDialog.Builder(this)
                .content(R.string.im_psp_followed_enter_chat)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .callback(new FollowDialogCallback(this))
                .show();
    }

    /** Called when unfollowing succeeded. */
    @Override
    public void onUnfollowed(OfficialAccountDetail detail) {
        showFollowed(false);
    }

    @Override
    public void showFollowInfo(OfficialAccountFollowInfo followInfo) {
        // A null answer leaves the follow state as it was.
        if (followInfo != null) {
            showFollowed(followInfo.isFollowed());
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed and clicks unsubscribed before the presenter is released, so no
        // click handler runs against a released presenter.
        hideProgress();
        clicks.unsubscribe();
        presenter.release();
        super.onDestroy();
    }
}
