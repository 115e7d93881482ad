/*
 * Dialog that asks for one name, with OK and cancel buttons. The outcome is left in the public
 * inputText field for the caller to read after dismissal. Views are looked up only in onCreate, so
 * setContent works only after that point.
 */
package com.nd.module_im.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class AddNameDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText nameEditText;
    private TextView okView, cancelView, titleView;
    /**
     * Starts null, is set to null on cancel, and is set to the trimmed text on an accepted OK.
     */
    public String inputText;
    private boolean allowEmpty = false;
    /**
     * When this is zero, an empty name is rejected with the built-in empty-name message; any other
     * value is used as the string resource for that message.
     */
    private int emptyHintResId = 0;

    public AddNameDialog(Context context) {
        super(context);
        this.context = context;
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AddNameDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_add_name_dialog);
        bindViews();
        initData();
        bindListeners();
    }

    private void bindViews() {
        nameEditText = (EditText) findViewById(R.id.et_friend_group_name);
        okView = (TextView) findViewById(R.id.tv_dialog_ok);
        cancelView = (TextView) findViewById(R.id.tv_dialog_cancle);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
    }

    /**
     * Call only after onCreate has run (for a Dialog, on first show), otherwise the view fields
     * are still null. A non-empty defaultText is filled in and the cursor is moved to its end; the
     * hint is set in both branches.
     */
    public void setContent(String title, String hint, String defaultText) {
        titleView.setText(title);
        if (TextUtils.isEmpty(defaultText)) {
            nameEditText.setHint(hint);
        } else {
            nameEditText.setText(defaultText);
            nameEditText.setSelection(nameEditText.getText().length());
            nameEditText.setHint(hint);
        }
    }

    private void initData() {

    }

    private void bindListeners() {
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancle) {
            inputText = null;
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_ok) {
            String name = nameEditText.getText().toString().trim();
            // Example: "  Work  " becomes "Work" and is accepted. "   " trims to empty and is
            // accepted only when allowEmpty is true; otherwise a toast is shown and the dialog
            // stays open.
            if (allowEmpty || !TextUtils.isEmpty(name)) {
                inputText = name;
                dismiss();
            } else {
                if (emptyHintResId == 0) {
                    Toast.makeText(context, context.getString(R.string.im_chat_friend_group_name_is_null), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(emptyHintResId), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
