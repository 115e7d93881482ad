/*
 * A request body listing user ids and course ids, which Jackson maps to the keys userIds and
 * courseIds.
 */
package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Asks which of the courses the users joined.
 */
public class HasJoinBody implements Serializable {

    @JsonProperty("userIds")
    private List<Long> userIds;

    @JsonProperty("courseIds")
    private List<Integer> courseIds;

    /**
     * Lets Jackson build the object from JSON; both lists stay null until set.
     */
    public HasJoinBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the given lists by reference without copying, so later changes to them show up in the
     * body.
     */
    public HasJoinBody(List<Long> userIds, List<Integer> courseIds) {
        this.userIds = userIds;
        this.courseIds = courseIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }

    public List<Integer> getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(List<Integer> courseIds) {
        this.courseIds = courseIds;
    }
}
