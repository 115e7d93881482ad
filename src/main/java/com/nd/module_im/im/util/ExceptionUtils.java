package com.nd.module_im.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * The text to show the user for an error: the server's message of a REST error, a network
 * message for an I/O error, else the error's own message.
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDisplayMessage(Context context, Throwable e) {
        if (e == null) {
            return context == null ? "" : context.getString(R.string.im_chat_operation_failed);
        }
        if (e instanceof DaoException) {
            DaoException dao = (DaoException) e;
            if (dao.getExtraErrorInfo() != null && !TextUtils.isEmpty(dao.getExtraErrorInfo().getMessage())) {
                return dao.getExtraErrorInfo().getMessage();
            }
        }
        if (e instanceof IOException && context != null) {
            return context.getString(R.string.im_chat_network_invalid);
        }
        if (!TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context == null ? e.getClass().getSimpleName() : context.getString(R.string.im_chat_operation_failed);
    }
}
