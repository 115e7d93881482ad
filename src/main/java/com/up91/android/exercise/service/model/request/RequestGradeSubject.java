/*
 * Request body for grading subjective answers: a serial id, a platform code and a list of
 * GradeSubjectiveAnswer scores. Setters can change all three after construction, and each is
 * written under its @JsonProperty name.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 主观题判分请求
 *
 */
public class RequestGradeSubject implements Serializable {
    @JsonProperty("serialId")
    private String serialId;
    @JsonProperty("platCode")
    private String platCode;
    /**
     * The JSON key differs from the Java name: this list is read and written as answerScores.
     * Renaming the field leaves the request unchanged, but changing the annotation alters it.
     */
    @JsonProperty("answerScores")
    private List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList; //主观题分数

    /**
     * Stores all three arguments as given, with no null checks.
     */
    public RequestGradeSubject(String serialId, String platCode, List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList) {
        this.serialId = serialId;
        this.platCode = platCode;
        this.gradeSubjectiveAnswerList = gradeSubjectiveAnswerList;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public List<GradeSubjectiveAnswer> getGradeSubjectiveAnswerList() {
        return gradeSubjectiveAnswerList;
    }

    public void setGradeSubjectiveAnswerList(List<GradeSubjectiveAnswer> gradeSubjectiveAnswerList) {
        this.gradeSubjectiveAnswerList = gradeSubjectiveAnswerList;
    }
}
