/*
 * Holds the text of a review follow-up, set once in the constructor with no setter, and written to
 * JSON under additional_content.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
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
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAdditionalContent() {
        return additionalContent;
    }
}
