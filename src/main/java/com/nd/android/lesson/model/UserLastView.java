package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Where the user last stopped in a course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLastView implements Serializable {

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("title")
    private String title;

    public long getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }
}
