/*
 * Wraps a JSON page of enrolled courses: count becomes totalCount and items become
 * EnrolmentsCourse objects, each of which can later be saved as its own database row.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class EnrolmentsCourses implements Serializable {

    @JsonProperty("count")
    private int totalCount;

    @JsonProperty("items")
    private List<EnrolmentsCourse> items;

    public EnrolmentsCourses() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<EnrolmentsCourse> getItems() {
        return items;
    }

    public void setItems(List<EnrolmentsCourse> items) {
        this.items = items;
    }


}
