/*
 * Holds one page of finished races as bound by Jackson: a total count and the FinishRace entries
 * from the exercise module's race model.
 */
package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's finished races.
 */
public class FinishRaceList implements Serializable {

    /**
     * Bound separately from items, so nothing keeps it equal to items.size().
     */
    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * Null when the JSON has no items key.
     */
    @JsonProperty("items")
    private List<com.up91.android.exercise.service.model.race.FinishRace> items;

    public FinishRaceList() {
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

    public List<com.up91.android.exercise.service.model.race.FinishRace> getItems() {
        return items;
    }

    public void setItems(List<com.up91.android.exercise.service.model.race.FinishRace> items) {
        this.items = items;
    }
}
