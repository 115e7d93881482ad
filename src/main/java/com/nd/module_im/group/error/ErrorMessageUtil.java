package com.nd.module_im.group.error;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;

/**
 * Text to show for a failed group operation: the server's message when it sent one, the
 * network text for a network failure, else the given fallback.
 */
public final class ErrorMessageUtil {

    private ErrorMessageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getErrorMessage(Throwable throwable, int defaultResId) {
        Context context = IMGlobalVariable.getContext();
        return getErrorMessage(throwable, context.getString(defaultResId));
    }

    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        String message = null;
        if (throwable instanceof DaoException) {
            DaoException dao = (DaoException) throwable;
            if (dao.getExtraErrorInfo() != null) {
                message = dao.getExtraErrorInfo().getMessage();
            }
        } else if (throwable instanceof IOException) {
            message = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), throwable);
        }
        return TextUtils.isEmpty(message) ? defaultMessage : message;
    }

    /** Same as {@link #getErrorMessage(Throwable, int)}. */
    public static String getMessage(Throwable throwable, int defaultResId) {
        return getErrorMessage(throwable, defaultResId);
    }
}
