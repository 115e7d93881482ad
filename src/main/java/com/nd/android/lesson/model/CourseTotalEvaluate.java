/*
 * Carries the evaluation summary for one course as Jackson reads it: an id, the number of
 * evaluations and their average score, with no logic beyond the accessors.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程单个评论统计
 *
 */
public class CourseTotalEvaluate implements Serializable {

    /**
     * Read into a float, so fractional averages such as 4.5 are kept; an absent key leaves it at
     * 0, which cannot be told apart from a real zero average.
     */
    @JsonProperty("avg_evaluate_score")
    private float avgEvaluateScore;

    @JsonProperty("evaluate_count")
    private int evaluateCount;

    @JsonProperty("id")
    private int id;

    public CourseTotalEvaluate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }

    public void setAvgEvaluateScore(float avgEvaluateScore) {
        this.avgEvaluateScore = avgEvaluateScore;
    }
}
