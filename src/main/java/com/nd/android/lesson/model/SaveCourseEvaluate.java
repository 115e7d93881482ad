/*
 * Carries a user's score and comment for one course; the constructor sets all four fields, which
 * are written out under their JSON keys. It has no getters or setters, and the course id is an int
 * while the user id is a long.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SaveCourseEvaluate implements Serializable {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("score")
    private int score;

    @JsonProperty("content")
    private String content;

    @JsonProperty("course_id")
    private int course_id;

    public SaveCourseEvaluate(long userId, int score, String content, int course_id) {
        this.userId = userId;
        this.score = score;
        this.content = content;
        this.course_id = course_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
