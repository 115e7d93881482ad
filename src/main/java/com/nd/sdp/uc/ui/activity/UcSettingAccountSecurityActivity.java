/*
 * Account-security screen with a text line for the bound mobile and buttons that open the
 * change-password and change-mobile screens. onResume reloads the mobile in a background task
 * whenever the screen comes to the front, so a number changed on the mobile screen shows on
 * return.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.uc.R;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 账号与安全：显示绑定的手机号，进入修改密码与更换手机号
 */
public class UcSettingAccountSecurityActivity extends UcFormActivity {

    private TextView mTvMobile;
    private String mMobile;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_account_security;
    }

    @Override
    protected void buildForm() {
        // Starts empty and is filled only after an onResume request succeeds.
        mTvMobile = addText("");
        addButton(R.string.uc_component_modify_password, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcModifyPasswordActivity.class));
            }
        });
        addButton(R.string.uc_component_update_mobile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UcSettingAccountSecurityActivity.this, UcUpdateMobileActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            // Without a logged-in user no request runs, and the text keeps its last value.
            return;
        }
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                mMobile = currentUser.getMobile();
            }

            @Override
            protected void onDone() {
                // A null mobile is shown as an empty value in the formatted string.
                mTvMobile.setText(getString(R.string.uc_component_mobile_bound, mMobile == null ? "" : mMobile));
            }
        }.execute();
    }
}
