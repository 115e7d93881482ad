/*
 * Holds one response page of the user's courses: the JSON count and the items array of
 * MyCourseItem. The count is read on its own key and not derived from the list, so the two can
 * differ, and items stays null when its key is absent.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MyCoursesWithLiveInfo implements Serializable{
    @JsonProperty("count")
    private int totalCount;

    @JsonProperty("items")
    private List<MyCourseItem> items;

    public MyCoursesWithLiveInfo() {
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

    public List<MyCourseItem> getItems() {
        return items;
    }

    public void setItems(List<MyCourseItem> items) {
        this.items = items;
    }
}
