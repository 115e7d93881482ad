/*
 * Base for UC form screens. onCreate builds a padded vertical layout inside a scroll view, sets
 * the subclass title and then calls buildForm, where subclasses add fields with the add helpers.
 * Requests go through UcTask, which runs doRequest off the main thread. Back on the main thread it
 * calls onDone on success or shows the error as a toast. sendMsgCode wraps the SMS request in such
 * a task.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.sdp.uc.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;

/**
 * UC 表单界面的共用部分：竖排的输入框与按钮，请求在后台执行
 */
abstract class UcFormActivity extends UcBaseActivity {

    /**
     * Created in onCreate before buildForm runs, so subclasses can add views to it from buildForm
     * onward.
     */
    protected LinearLayout mForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mForm = new LinearLayout(this);
        mForm.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels. At density 2.0 this gives 32 px on
        // every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        mForm.setPadding(padding, padding, padding, padding);
        scrollView.addView(mForm);
        setContentView(scrollView);
        setTitle(getFormTitle());
        // Called last, so that mForm and the title already exist when subclasses add their views.
        buildForm();
    }

    protected abstract int getFormTitle();

    protected abstract void buildForm();

    protected TextView addText(CharSequence text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        mForm.addView(textView);
        return textView;
    }

    protected EditText addInput(int hintRes, boolean password) {
        EditText editText = new EditText(this);
        editText.setHint(hintRes);
        // The password variation takes effect only when combined with TYPE_CLASS_TEXT, which is
        // why the two are joined with a bitwise OR.
        editText.setInputType(password
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        mForm.addView(editText);
        return editText;
    }

    protected Button addButton(int textRes, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(listener);
        mForm.addView(button);
        return button;
    }

    /**
     * 向输入的手机号发送短信验证码，发出后在主线程执行 onSent；未输入手机号时提示
     */
    protected void sendMsgCode(final String mobile, final SMSOpType opType, final Runnable onSent) {
        if (TextUtils.isEmpty(mobile)) {
            GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
            return;
        }
        new UcTask() {
            @Override
            protected void doRequest() throws Exception {
                UCManager.getInstance().sendSMSCodeToUser(mobile, null, opType, null, null, null, "");
            }

            @Override
            protected void onDone() {
                onSent.run();
            }
        }.execute();
    }

    /**
     * 一次后台请求：成功后在主线程回调 onDone，失败时提示错误
     */
    protected abstract class UcTask extends AsyncTask<Void, Void, Exception> {

        /**
         * Runs on the background thread. Any exception it throws is caught in doInBackground and
         * handed to onPostExecute, so it never crashes the task.
         */
        protected abstract void doRequest() throws Exception;

        /**
         * Runs on the main thread, and only when doRequest returned normally and the activity is
         * not finishing.
         */
        protected abstract void onDone();

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                doRequest();
                return null;
            } catch (Exception e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception e) {
            // A finishing activity gets neither onDone nor an error toast, so results that arrive
            // after the user has left are dropped.
            if (isFinishing()) {
                return;
            }
            if (e == null) {
                onDone();
            } else if (e instanceof AccountException) {
                GlobalToast.showToast(UcFormActivity.this,
                        UcComponentUtils.getErrorMessage(UcFormActivity.this, (AccountException) e), Toast.LENGTH_SHORT);
            } else {
                // String.valueOf turns a null message into the text "null" instead of failing.
                GlobalToast.showToast(UcFormActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
            }
        }
    }
}
