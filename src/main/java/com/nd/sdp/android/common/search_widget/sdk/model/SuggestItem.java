/*
 * One suggestion text from the search portal, filled from JSON by Jackson.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 搜索入口给出的一条联想词
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuggestItem implements Serializable {

    /**
     * Read from the JSON key "text"; unknown keys are ignored by the class annotation.
     */
    @JsonProperty("text")
    private String text;

    /**
     * Jackson needs this no-argument constructor.
     */
    public SuggestItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
