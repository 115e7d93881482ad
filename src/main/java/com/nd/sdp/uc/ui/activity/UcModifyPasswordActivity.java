/*
 * Changes the logged-in user's password. buildForm adds an optional hint for the initial-password
 * case, then three password fields. submit checks the fields locally before a background task
 * sends the old and new password to the current user. Success shows a toast, returns RESULT_OK and
 * closes.
 */
package com.nd.sdp.uc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 修改密码：旧密码、新密码与确认；is_initialization_password 为 true 时是首次登录的初始密码修改
 */
public class UcModifyPasswordActivity extends UcFormActivity {

    private EditText mEtOldPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfirmPassword;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_modify_password;
    }

    @Override
    protected void buildForm() {
        // The hint is added only when the caller sets the extra to true. The fields are the same
        // in both cases.
        if (getIntent().getBooleanExtra("is_initialization_password", false)) {
            addText(getString(R.string.uc_component_initialization_password_tip));
        }
        mEtOldPassword = addInput(R.string.uc_component_old_password, true);
        mEtNewPassword = addInput(R.string.uc_component_new_password, true);
        mEtConfirmPassword = addInput(R.string.uc_component_confirm_password, true);
        addButton(R.string.uc_component_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final String oldPassword = mEtOldPassword.getText().toString();
        final String newPassword = mEtNewPassword.getText().toString();
        // Passwords are not trimmed, so a value made of spaces passes this check and is sent as
        // typed.
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            GlobalToast.showToast(this, R.string.uc_component_login_empty_psw, Toast.LENGTH_SHORT);
            return;
        }
        // Only the new password is compared with the confirmation. For example, new "abc1" and
        // confirmation "abc1 " differ and show the mismatch toast.
        if (!newPassword.equals(mEtConfirmPassword.getText().toString())) {
            GlobalToast.showToast(this, R.string.uc_component_password_not_same, Toast.LENGTH_SHORT);
            return;
        }
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // With no logged-in user the screen closes without setting a result.
        if (currentUser == null) {
            finish();
            return;
        }
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                currentUser.updatePassword(oldPassword, newPassword);
            }

            @Override
            protected void onDone() {
                GlobalToast.showToast(UcModifyPasswordActivity.this, R.string.uc_component_modify_password_success, Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
