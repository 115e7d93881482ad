/*
 * Fixed table of auth server error codes with their Chinese messages; valueOf maps a numeric code
 * to its entry, and checkValid turns any entry other than the expected one into an
 * AuthLoginException. Three entries also hold a PicVerifyCodeResult, each built once when the enum
 * loads and shared by every use of that entry.
 */
package com.nd.hy.android.auth.model;

import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.PicVerifyCodeResult;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错误码信息
 *
 */
public enum ResultCode {

    /** 帐号或密码错误 */
    ACCOUNT_OR_ERROR_PASSWORD_ERROR(400007, "帐号或密码错误", new PicVerifyCodeResult()),
    /** 无效验证码 */
    INVALID_VERIFY_CODE(400041, "无效验证码", new PicVerifyCodeResult()),
    /** 非密码验证类的帐号方案 */
    UNVALID_PASSWORD_SOLUTION(400125, "非密码验证类的帐号方案"),
    /** Uap帐号方案类型错误，实际错误消息内容由UAP定义 */
    UAP_SOLUTION_ERROR(400126, "Uap帐号方案类型错误，实际错误消息内容由UAP定义"),
    /** IdStar帐号方案类型错误，实际错误消息内容由IdStar定义 */
    ID_STAR_SOLUTION_ERROR(400127, "IdStar帐号方案类型错误，实际错误消息内容由IdStar定义"),
    /** 该帐号已被禁止登录，请联系客服处理 */
    USER_DISABLE(400130, "该帐号已被禁止登录，请联系客服处理"),
    /** 该帐号已被冻结登录，请联系客服处理 */
    USER_FROZEN(400131, "该帐号已被冻结登录，请联系客服处理"),
    /** 密码编码算法与服务器的不一致 */
    PASSWORD_ENCRYPT_ERROR(400153, "密码编码算法与服务器的不一致", new PicVerifyCodeResult()),
    /** refresh token invalid(代码:invalid_request) */
    REFRESH_TOKEN_INVALID(400, "refresh token invalid(代码:invalid_request)");

    private int code;

    private String message;

    private String detail;

    private PicVerifyCodeResult picVerifyCodeResult;

    /**
     * Used by entries without a picture check, so their picVerifyCodeResult stays null; detail is
     * set to the same text as message.
     */
    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
        this.detail = message;
    }

    private ResultCode(int code, String message, PicVerifyCodeResult picVerifyCodeResult) {
        this.code = code;
        this.message = message;
        this.detail = message;
        this.picVerifyCodeResult = picVerifyCodeResult;
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PicVerifyCodeResult getPicVerifyCodeResult() {
        return picVerifyCodeResult;
    }

    /**
     * 判断ResultCode参数与本ResultCode是否相等，不相等的情况下抛出AuthLoginException
     * @param expectResult ResultCode参数
     * @throws AuthLoginException 当ResultCode参数与本ResultCode不相等时抛出
     */
    public void checkValid(ResultCode expectResult) throws AuthLoginException {
        if (this != expectResult) {
            // Because detail equals message in every entry, the exception's detail and message
            // both get this entry's text; the entry's PicVerifyCodeResult is not copied onto it.
            throw new AuthLoginException(this.code, this.message, this.detail);
        }
    }

    /**
     * Linear scan over values(); the codes are distinct, so 400041 returns INVALID_VERIFY_CODE,
     * while an unlisted code such as 500 returns null and callers must check for it.
     */
    public static ResultCode valueOf(int code) {
        for (ResultCode result : ResultCode.values()) {
            if (code == result.code) {
                return result;
            }
        }
        return null;
    }
}
