/*
 * Holds the update server's JSON answer, filled by Jackson and read through the IVersionEntity
 * getters.
 */
package com.nd.android.common.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The update server's answer as JSON: {"code": "...", "msg": "...", "data": {version}}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefaultVersionEntity implements IVersionEntity {

    /**
     * Keys not mapped here are skipped instead of failing deserialization.
     */
    @JsonProperty("code")
    private String code;

    @JsonProperty("msg")
    private String msg;

    /**
     * Declared as the concrete class so Jackson can instantiate it; the getter exposes only the
     * interface.
     */
    @JsonProperty("data")
    private DefaultVersionInfo data;

    public DefaultVersionEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public IVersionInfo getData() {
        return data;
    }
}
