package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The price of one chapter of a course, in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SinglePrice implements Serializable {

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("price")
    private int price;

    public long getCatalogId() {
        return catalogId;
    }

    public int getPrice() {
        return price;
    }
}
