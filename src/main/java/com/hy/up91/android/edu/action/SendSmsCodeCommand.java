/*
 * Sends an SMS code to a phone through UCManager: execute calls sendSmsCode, which passes the
 * phone, AppConfig.appKey, the operation type, a null, both extra fields and an empty string last.
 * It returns the Boolean from sendSMSCodeToUser. The class extends RequestCommand, so execute
 * returns Object rather than Serializable.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.frame.command.RequestCommand;

public class SendSmsCodeCommand extends RequestCommand {

    private String phone;
    private SMSOpType opType;
    private String extra1;
    private String extra2;

    public SendSmsCodeCommand() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves extra1 and extra2 null, and those nulls are forwarded as the fifth and sixth
     * arguments of sendSMSCodeToUser.
     */
    public SendSmsCodeCommand(String phone, SMSOpType opType) {
        this.phone = phone;
        this.opType = opType;
    }

    /**
     * @param phone  电话号码
     * @param opType 操作类型
     * @param extra1 扩展字段1
     * @param extra2 扩展字段2
     */
    public SendSmsCodeCommand(String phone, SMSOpType opType, String extra1, String extra2) {
        this.phone = phone;
        this.opType = opType;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public Object execute() throws Exception {
        return sendSmsCode();
    }

    public Boolean sendSmsCode() throws Exception {
        return UCManager.getInstance().sendSMSCodeToUser(
                phone,
                AppConfig.appKey,
                opType,
                null, extra1, extra2, "");

    }
}
