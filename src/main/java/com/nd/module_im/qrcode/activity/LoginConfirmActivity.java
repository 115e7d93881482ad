/*
 * Shows the confirmation screen for QR-code login. start() puts the scanned URL in an intent
 * extra, and onCreate binds the views. It then builds the presenter, strips a fixed URL prefix to
 * get the login token, starts the login lookup and attaches the click listeners. The presenter
 * calls back through the LoginConfirmView methods, which switch the screen between three states: a
 * loading dialog, the app prompt with confirm and cancel, and the failure text with a rescan
 * button. Every callback except showAppInfo first dismisses any loading dialog. The dialog is held
 * in one field, so at most one is open at a time.
 */
package com.nd.module_im.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.login.LoginConfirmPresenter;
import com.nd.module_im.qrcode.login.impl.LoginConfirmPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

/**
 * 扫码登录确认界面
 */
public class LoginConfirmActivity extends BaseIMCompatActivity implements LoginConfirmPresenter.LoginConfirmView {
    private static final String BUNDLEKEY_SCANURL = "bundlekey_scanurl";

    /**
     * Launches the screen with the scanned URL. Without this extra, initData finishes the activity
     * at once.
     */
    public static void start(Context context, String scanurl) {
        Intent intent = new Intent(context, LoginConfirmActivity.class);
        intent.putExtra(BUNDLEKEY_SCANURL, scanurl);
        context.startActivity(intent);
    }

    /**
     * initData overwrites this with a LoginConfirmPresenterImpl built on this activity, and
     * ConfirmClickListener reads it directly.
     */
    @Inject
    LoginConfirmPresenter presenter;

    private String scanUrl;
    /**
     * Package-visible so ConfirmClickListener can pass it to confirmLogin; it is set once in
     * initData.
     */
    String loginToken;
    private Toolbar toolbar;
    private TextView loginTextView;
    private Button confirmButton;
    private TextView cancelTextView;
    private TextView failTextView;
    private Button rescanButton;
    private LoadingDialog loadingDialog;

    public LoginConfirmActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_qrcode_login);

        // initData uses the toolbar bound in initViews, so the views must be bound first.
        // Listeners are still attached after initData has called finish, because finish does not
        // end onCreate.
        initViews();
        initData();

        initListeners();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        loginTextView = (TextView) findViewById(R.id.tv_qrcode_login);
        confirmButton = (Button) findViewById(R.id.btn_qrcode_login_confirm);
        cancelTextView = (TextView) findViewById(R.id.tv_qrcode_login_cancel);
        failTextView = (TextView) findViewById(R.id.tv_qrcode_login_fail);
        rescanButton = (Button) findViewById(R.id.btn_qrcode_login_rescan);
    }

    private void initData() {
        toolbar.setTitle(R.string.im_chat_qrcode_login_title);
        presenter = new LoginConfirmPresenterImpl(this);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null && arguments.containsKey(BUNDLEKEY_SCANURL)) {
            scanUrl = arguments.getString(BUNDLEKEY_SCANURL);
            loginToken =  scanUrl.replace("http://im.example/s/login/", "");
            // login shows the loading dialog and fetches the app info in the background. Its
            // outcome comes back through showAppInfo or showLoginError.
            presenter.login(loginToken);
        } else {
            finish();
        }
    }

    private void initListeners() {
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelTextView.setOnClickListener(new CancelClickListener(this));
        rescanButton.setOnClickListener(new RescanClickListener(this));
    }

    @Override
    public void showLoading() {
        // Dismiss any earlier dialog first, so a repeated call does not leave an old dialog on
        // screen.
        this.dismissLoadingDialog();
        this.loadingDialog = new LoadingDialog(this, this.getString(R.string.im_chat_loading_detail_please_waiting));
        loadingDialog.show(true);
    }

    @Override
    public void hideLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showLoginError(String message) {
        this.dismissLoadingDialog();
        // A null or empty message falls back to the generic failure string. The subscribers pass
        // null whenever the server reply is not OK.
        if (TextUtils.isEmpty(message)) {
            failTextView.setText(R.string.im_chat_qrcode_login_fail);
        } else {
            failTextView.setText(message);
        }

        // Switch to the failure state: show the reason and the rescan button, and hide confirm and
        // cancel.
        failTextView.setVisibility(View.VISIBLE);
        rescanButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        cancelTextView.setVisibility(View.GONE);

    }

    @Override
    public void onLoginConfirmed() {
        this.dismissLoadingDialog();
        // Confirmation is done, so leave the screen the same way the cancel link does.
        onBackPressed();
    }

    @Override
    public void showToast(String message) {
        this.dismissLoadingDialog();
        // Empty messages are skipped. On error, the subscribers call this right after
        // showLoginError with the same text.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.display(this, message);
        }
    }

    private void dismissLoadingDialog(){
        // Does nothing when no dialog is open. Clearing the field lets showLoading create a fresh
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public void showAppInfo(ResultGetApps appInfo) {
        // A null or error result changes nothing. Otherwise, the app name fills the confirm prompt
        // in both the toolbar title and the body text, and the confirm and cancel controls are
        // shown.
        if (appInfo != null && !appInfo.isErrno()) {
            toolbar.setTitle(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
            loginTextView.setText(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
            loginTextView.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelTextView.setVisibility(View.VISIBLE);
        }
    }
}
