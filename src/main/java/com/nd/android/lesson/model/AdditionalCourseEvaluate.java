package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The follow-up a user adds to a review (PUT /evaluates/{id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalCourseEvaluate implements Serializable {

    @JsonProperty("additional_content")
    private String additionalContent;

    public AdditionalCourseEvaluate(String additionalContent) {
        this.additionalContent = additionalContent;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }
}
