/*
 * Login failure carrying a numeric code, a detail text, a separate user message and optionally a
 * PicVerifyCodeResult; ResultCode.checkValid builds one from an entry's code, message and detail.
 */
package com.nd.hy.android.auth.exception;

import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.sdp.imapp.fix.Hack;

public class AuthLoginException extends AucException {

    public AuthLoginException() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Exception's own message is set to detail, while getMessage returns the separate message
     * field instead.
     */
    public AuthLoginException(int code, String detail, String message) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
    }

    public AuthLoginException(int code, String detail, String message, PicVerifyCodeResult picVerifyCodeResult) {
        super(detail);
        this.code = code;
        this.detail = detail;
        this.message = message;
        this.picVerifyCodeResult = picVerifyCodeResult;
    }

    private int code;

    private String detail;

    private String message;

    private PicVerifyCodeResult picVerifyCodeResult;

    public AuthLoginException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);

    }

    public AuthLoginException(Throwable throwable) {
        super(throwable);
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the message field rather than the text given to super, so instances from the
     * cause-only or detail-and-cause constructors return null here, and getCode returns 0 for
     * them.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }
}
