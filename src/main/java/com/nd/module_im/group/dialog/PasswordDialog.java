/*
 * Bottom-anchored, full-width dialog for typing a password. Typing in the password field is
 * watched by a PasswordTextWatcher, and the close icon gets a CloseClickListener.
 * PasswordConfirmAction passes the typed text to the PasswordConfirmListener and cancels the
 * dialog. show() opens the soft keyboard after a 300 ms delay, and cancel() hides it before
 * closing.
 */
package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nd.module_im.R;
import com.nd.module_im.group.widget.PasswordInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 输入密码进行确认的弹出对话框
 */
public class PasswordDialog extends Dialog {
    public interface PasswordConfirmListener {
        /**
         * 回调
         * @param password
         */
        void onConfirm(CharSequence password);
    }

    PasswordInputView passwordInput;

    PasswordConfirmListener listener;

    /**
     * PasswordDialog
     * @param context
     */
    public PasswordDialog(@NonNull Context context, PasswordConfirmListener l) {
        // initView must run before bindListeners, because binding uses passwordInput, which
        // initView looks up.
        super(context, R.style.im_chat_dialog_style);
        listener = l;
        initView();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        super.show();

        // 延迟后弹出软键盘
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShowKeyboardAction(this));
    }

    private void initView() {
        setContentView(R.layout.im_chat_group_join_password_dialog);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding together with MATCH_PARENT width lets the content reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        //内容
        passwordInput = (PasswordInputView) this.findViewById(R.id.piv_group_psd_input);
    }

    private void bindListeners() {
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Overridden so every cancel, including the one made by PasswordConfirmAction, also closes the
     * keyboard before the dialog goes away.
     */
    @Override public void cancel() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

        super.cancel();
    }
}
