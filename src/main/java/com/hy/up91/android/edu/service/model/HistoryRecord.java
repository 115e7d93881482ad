/*
 * Holds one page of practice history as bound by Jackson, with a total count and the page's paper
 * records.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's practice history.
 */
public class HistoryRecord implements Serializable {

    /**
     * Bound separately from items, so nothing keeps it equal to items.size().
     */
    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * Elements are PaperRecord objects from the exercise module's paper model; the list is null
     * when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<com.up91.android.exercise.service.model.paper.PaperRecord> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<com.up91.android.exercise.service.model.paper.PaperRecord> getItems() {
        return items;
    }

    public void setItems(List<com.up91.android.exercise.service.model.paper.PaperRecord> items) {
        this.items = items;
    }
}
