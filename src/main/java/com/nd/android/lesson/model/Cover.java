/*
 * Holds just the picture URL from the JSON; other keys are ignored, and nothing sets the field
 * after parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A cover picture of a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cover implements Serializable {

    @JsonProperty("url")
    private String url;

    public Cover() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the JSON has no url key.
     */
    public String getUrl() {
        return url;
    }
}
