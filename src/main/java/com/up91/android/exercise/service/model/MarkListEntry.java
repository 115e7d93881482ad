/*
 * Wraps one server response of collected items, parsed by Jackson from the MarkList and TotalCount
 * fields; totalCount is read on its own and is not derived from the list's size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MarkListEntry implements Serializable {

    @JsonProperty(value = "MarkList")
    private List<CollectResult> markList;

    @JsonProperty(value = "TotalCount")
    private int totalCount;

    public List<CollectResult> getMarkList() {
        return markList;
    }

    public void setMarkList(List<CollectResult> markList) {
        this.markList = markList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
