/*
 * Asks for a nickname and saves it on the logged-in user in a background task. After success it
 * may send the login event, then returns RESULT_OK and closes. Validation happens before the task,
 * so an empty entry only shows a toast.
 */
package com.nd.sdp.uc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 完善资料：填写昵称；is_send_event 为 true 时保存后发出登录事件
 */
public class UcCompleteInfoActivity extends UcFormActivity {

    private EditText mEtNickName;

    @Override
    protected int getFormTitle() {
        return R.string.uc_component_complete_info;
    }

    @Override
    protected void buildForm() {
        mEtNickName = addInput(R.string.uc_component_input_nick_name, false);
        addButton(R.string.uc_component_yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The input is trimmed, so text of only spaces counts as empty and is rejected, with the
        // hint text reused as the toast.
        final String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            GlobalToast.showToast(this, R.string.uc_component_input_nick_name, Toast.LENGTH_SHORT);
            return;
        }
        final CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // With no logged-in user the screen closes without calling setResult, so the caller
        // receives the default cancelled result.
        if (currentUser == null) {
            finish();
            return;
        }
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                currentUser.updateUserNickName(nickName);
            }

            @Override
            protected void onDone() {
                // The extra is read only at completion. When it is missing it counts as false, and
                // no event is sent.
                if (getIntent().getBooleanExtra("is_send_event", false)) {
                    UcComponentUtils.sendLoginEvent(UcCompleteInfoActivity.this);
                }
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
