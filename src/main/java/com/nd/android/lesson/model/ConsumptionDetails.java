/*
 * Reads only the total count of a spending history page; ignoreUnknown drops any other JSON keys.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A page of the user's spending history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumptionDetails implements Serializable {

    /**
     * Stays 0 when the key is missing, the same as an empty history.
     */
    @JsonProperty("total_count")
    private int totalCount;

    public ConsumptionDetails() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotalCount() {
        return totalCount;
    }
}
