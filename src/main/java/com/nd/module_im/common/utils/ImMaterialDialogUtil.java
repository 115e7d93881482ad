package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The answers of the chat module's confirmation dialogs.
 */
public final class ImMaterialDialogUtil {

    /** The two answers of a confirmation dialog. */
    public interface IOnSureDialogListener {
        void onOk();

        void onCancel();
    }

    private ImMaterialDialogUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
