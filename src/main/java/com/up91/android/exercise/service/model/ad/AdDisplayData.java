/*
 * Holds the image address and the target address of one ad, which Jackson binds to adUrl and
 * clickUrl.
 */
package com.up91.android.exercise.service.model.ad;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * One ad picture and the page it opens.
 */
public class AdDisplayData implements Serializable {

    @JsonProperty("adUrl")
    private String adUrl;

    /**
     * Either string is null when its key is absent from the JSON, so check it before loading the
     * image or opening the page.
     */
    @JsonProperty("clickUrl")
    private String clickUrl;

    public AdDisplayData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
