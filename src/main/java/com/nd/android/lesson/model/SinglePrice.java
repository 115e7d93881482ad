/*
 * Pairs a catalog id with its price; catalog_id is also a long key in Chapter, so a price can be
 * matched to its chapter node.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The price of one chapter of a course, in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SinglePrice implements Serializable {

    @JsonProperty("catalog_id")
    private long catalogId;

    /**
     * An int of cents: 990 stands for 9.90.
     */
    @JsonProperty("price")
    private int price;

    public SinglePrice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCatalogId() {
        return catalogId;
    }

    public int getPrice() {
        return price;
    }
}
