package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A page of the user's spending history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumptionDetails implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
