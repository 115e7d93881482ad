package com.nd.smartcan.content.base.authorize;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A content-service authorisation: token, policy, date and expiry (as given by the business server).
 */
public class TokenInfo {

    public String token;
    public String policy;
    public String dateTime;
    public long expireAt;

    public TokenInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TokenInfo(String token, String policy, String dateTime, long expireAt) {
        this.token = token;
        this.policy = policy;
        this.dateTime = dateTime;
        this.expireAt = expireAt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
