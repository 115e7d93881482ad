/*
 * Holds two values from JSON, a long resource id and a title, and exposes only getters.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Where the user last stopped in a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLastView implements Serializable {

    /**
     * Reads 0 when the key is missing, so a caller cannot tell "no last view" from resource 0.
     */
    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("title")
    private String title;

    public UserLastView() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }
}
