/*
 * Binds or changes the mobile number in two steps. sendCode reads the typed number, remembers it
 * and requests a BIND_MOBILE SMS code, restarting the resend timer on success. Typing a
 * full-length code then submits it with the remembered number in a background task. Success shows
 * a toast, returns RESULT_OK and closes.
 */
package com.nd.sdp.uc.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

/**
 * 绑定/更换手机号：输入手机号取短信验证码，再以验证码提交
 */
public class UcUpdateMobileActivity extends UcFormActivity {

    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    /**
     * The number from the last send attempt, set even when that send is rejected or fails. submit
     * uses this value rather than the current input, so editing the field after sending does not
     * change what is submitted.
     */
    private String mMobile;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_update_mobile;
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
        mInputMsgCode = new InputMsgCodeView(this, null);
        // 验证码输满 CODE_LENGTH 位即提交
        mInputMsgCode.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits on each change that leaves the text exactly CODE_LENGTH long. Shorter or
                // longer text does nothing.
                if (s.length() == InputMsgCodeView.CODE_LENGTH) {
                    submit(s.toString());
                }
            }
        });
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                sendCode();
            }
        });
        mForm.addView(mInputMsgCode);
    }

    private void sendCode() {
        mMobile = mInputMobile.getMobilePhone();
        sendMsgCode(mMobile, SMSOpType.BIND_MOBILE, new Runnable() {
            @Override
            public void run() {
                mInputMsgCode.resetTimer();
            }
        });
    }

    private void submit(final String msgCode) {
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // Without a user, or without a number from an earlier send, a full code is ignored without
        // any message.
        if (currentUser == null || TextUtils.isEmpty(mMobile)) {
            return;
        }
        // Copied into a final local so the task sends the number as it was when the code was
        // submitted.
        final String mobile = mMobile;
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                currentUser.updateMobile(mobile, msgCode);
            }

            @Override
            protected void onDone() {
                GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_update_mobile_success, Toast.LENGTH_SHORT);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
