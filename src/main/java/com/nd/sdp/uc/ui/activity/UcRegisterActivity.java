/*
 * Registers a new account. The account, password and confirmation are checked in that order, and
 * each failure shows its own toast. A background task then calls registerUser; success shows a
 * toast, returns RESULT_OK and closes.
 */
package com.nd.sdp.uc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 注册账号：账号、密码与确认；成功后返回 RESULT_OK
 */
public class UcRegisterActivity extends UcFormActivity {

    private EditText mEtAccount;
    private EditText mEtPassword;
    private EditText mEtConfirmPassword;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_register;
    }

    @Override
    protected void buildForm() {
        // The hint resources double as the toast texts that submit shows for an empty account or
        // password.
        mEtAccount = addInput(R.string.uc_component_login_empty_name, false);
        mEtPassword = addInput(R.string.uc_component_login_empty_psw, true);
        mEtConfirmPassword = addInput(R.string.uc_component_confirm_password, true);
        addButton(R.string.uc_component_register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The account is trimmed but the password is not, so spaces count as part of the password.
        final String account = mEtAccount.getText().toString().trim();
        final String password = mEtPassword.getText().toString();
        // The checks stop at the first failure, so each tap shows at most one toast.
        if (TextUtils.isEmpty(account)) {
            GlobalToast.showToast(this, R.string.uc_component_login_empty_name, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            GlobalToast.showToast(this, R.string.uc_component_login_empty_psw, Toast.LENGTH_SHORT);
            return;
        }
        if (!password.equals(mEtConfirmPassword.getText().toString())) {
            GlobalToast.showToast(this, R.string.uc_component_password_not_same, Toast.LENGTH_SHORT);
            return;
        }
        final String email = account.contains("@") ? account : null;
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                UCManager.getInstance().registerUser(account, password, email, null, null);
            }

            @Override
            protected void onDone() {
                GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_register_success, Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
