/*
 * Wraps the single string under the JSON key value, exposed as userIdOfXNCounsel; it is null when
 * the key is missing and is never parsed into a number.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 咨询服务获取 userId 返回对象
 */
public class ValueOfUserId implements Serializable {

    @JsonProperty("value")
    private String userIdOfXNCounsel;

    public ValueOfUserId() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserIdOfXNCounsel() {
        return userIdOfXNCounsel;
    }

    public void setUserIdOfXNCounsel(String userIdOfXNCounsel) {
        this.userIdOfXNCounsel = userIdOfXNCounsel;
    }


}
