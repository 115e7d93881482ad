/*
 * The app fills exam_type through setExamType, and Jackson writes it under that key; it is the
 * only field this object carries.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The profile fields a user changes (POST /user/saveinformation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditPersonalInfo implements Serializable {

    @JsonProperty("exam_type")
    private String examType;

    public EditPersonalInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getExamType() {
        return examType;
    }

    /**
     * No check is made: any string, including null, is stored.
     */
    public void setExamType(String examType) {
        this.examType = examType;
    }
}
