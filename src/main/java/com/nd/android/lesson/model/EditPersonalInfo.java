package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The profile fields a user changes (POST /user/saveinformation).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditPersonalInfo implements Serializable {

    @JsonProperty("exam_type")
    private String examType;

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }
}
