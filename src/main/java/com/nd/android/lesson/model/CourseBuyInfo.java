package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * What the user bought of a course: how long it stays valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseBuyInfo implements Serializable {

    @JsonProperty("valid_days")
    private String validDays;

    public CourseBuyInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValidDays() {
        return validDays;
    }
}
