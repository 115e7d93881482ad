/*
 * Form with a mobile-number input and one button. The button sends a password-reset SMS code to
 * that number through the shared sendMsgCode helper and shows a toast once the request succeeds.
 */
package com.nd.sdp.uc.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.smartcan.accountclient.core.SMSOpType;

/**
 * 找回密码：向绑定的手机号发送重置密码的短信
 */
public class UcFindPasswordActivity extends UcFormActivity {

    private InputMobileView mInputMobile;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_forget_password;
    }

    @Override
    protected void buildForm() {
        mInputMobile = new InputMobileView(this);
        mForm.addView(mInputMobile);
        addButton(R.string.uc_component_send_msg_code, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
    }

    private void sendCode() {
        // An empty number stops inside sendMsgCode with a prompt, and request errors become toasts
        // in UcTask, so this runnable runs only after a successful send.
        sendMsgCode(mInputMobile.getMobilePhone(), SMSOpType.RESET_PASSWORD, new Runnable() {
            @Override
            public void run() {
                GlobalToast.showToast(UcFindPasswordActivity.this, R.string.uc_component_msg_code_sent, Toast.LENGTH_SHORT);
            }
        });
    }
}
