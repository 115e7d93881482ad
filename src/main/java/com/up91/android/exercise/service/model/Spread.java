/*
 * Holds one count of wrong questions for a single type, which Jackson reads from the keys type and
 * count.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Count of wrong questions of one kind (1 not mastered, 2 to strengthen, 3 mastered).
 */
public class Spread implements Serializable {

    /**
     * The class comment lists 1, 2 and 3, but any int is accepted and an unknown type is stored as
     * it is.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("count")
    private int count;

    public Spread() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
