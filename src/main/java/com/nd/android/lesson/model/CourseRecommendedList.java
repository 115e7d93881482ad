/*
 * Wraps one JSON response of recommended courses: Jackson fills totalCount from the count key and
 * items from the items array, and each element becomes a CourseRecommended whose price and cover
 * getters then work per item.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 *
 */
public class CourseRecommendedList implements Serializable {

    /**
     * Taken as reported; nothing here checks it against the size of items.
     */
    @JsonProperty("count")
    private int totalCount;

    @JsonProperty("items")
    private List<CourseRecommended> items;

    public CourseRecommendedList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<CourseRecommended> getItems() {
        return items;
    }

    public void setItems(List<CourseRecommended> items) {
        this.items = items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
