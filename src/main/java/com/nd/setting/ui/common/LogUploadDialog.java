/*
 * Shows a three-option dialog and routes taps to a LogUploadListener set by the caller. The dialog
 * itself only wires the three views in onCreate and picks the callback by view id.
 */
package com.nd.setting.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elnerel.nd.social.settingui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Bottom dialog of the settings screen: upload the log, upload the detailed log, or cancel.
 */
public class LogUploadDialog extends Dialog implements View.OnClickListener {

    public interface LogUploadListener {
        void onUpload();

        void onUploadDetailed();

        void onCancel();
    }

    /**
     * Optional, and may be set before or after show, because onClick reads it at tap time.
     */
    private LogUploadListener listener;

    public LogUploadDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_dialog_log_upload);
        findViewById(R.id.tv_setting_log_upload).setOnClickListener(this);
        findViewById(R.id.tv_setting_log_upload_detailed).setOnClickListener(this);
        findViewById(R.id.tv_setting_log_upload_cancel).setOnClickListener(this);
    }

    public void setListener(LogUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, any tap just closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        // With a listener the dialog stays open, so the listener has to dismiss it.
        int id = v.getId();
        if (id == R.id.tv_setting_log_upload) {
            listener.onUpload();
        } else if (id == R.id.tv_setting_log_upload_detailed) {
            listener.onUploadDetailed();
        } else {
            listener.onCancel();
        }
    }
}
