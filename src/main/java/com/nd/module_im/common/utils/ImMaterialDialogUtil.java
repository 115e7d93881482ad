package com.nd.module_im.common.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;

/**
 * Confirmation dialogs of the chat module.
 */
public final class ImMaterialDialogUtil {

    /** The two answers of a confirmation dialog. */
    public interface IOnSureDialogListener {
        void onOk();

        void onCancel();
    }

    private ImMaterialDialogUtil() {
    }

    /** An OK/Cancel dialog; the listener hears which button was pressed. */
    public static MaterialDialog showSureDialog(Context context, String title, String content,
                                                IOnSureDialogListener listener) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new DialogOkClick(listener))
                .onNegative(new DialogCancelClick(listener))
                .show();
    }
}
