package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Reply to the log upload session request: the content service session and folder to upload to,
 * the remark to attach, and the message id the feedback refers to.
 */
public class SessionResponse {

    private String session;
    private String dentryPath;
    private String remark;
    private String msgId;

    public SessionResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getDentryPath() {
        return dentryPath;
    }

    public void setDentryPath(String dentryPath) {
        this.dentryPath = dentryPath;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
