/*
 * Pairs a course id with that course's race ranking list, both bound from JSON by Jackson through
 * @JsonProperty.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The honour list of a course's races.
 */
public class RaceHonor implements Serializable {

    @JsonProperty("courseId")
    private int courseId;

    /**
     * Rank objects come from the exercise module's race model; the list is null when the JSON
     * omits ranks.
     */
    @JsonProperty("ranks")
    private List<com.up91.android.exercise.service.model.race.Rank> ranks;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public List<com.up91.android.exercise.service.model.race.Rank> getRanks() {
        return ranks;
    }

    public void setRanks(List<com.up91.android.exercise.service.model.race.Rank> ranks) {
        this.ranks = ranks;
    }
}
