/*
 * Jackson model of a page of course packages: the Special items of the page and a total count.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the platform's course packages.
 */
public class CoursePackage implements Serializable {

    @JsonProperty("specials")
    private List<Special> specials;

    /**
     * When the response lacks a key, Jackson leaves this field at 0 and specials at null, so
     * callers should expect a null list.
     */
    @JsonProperty("totalCount")
    private int totalCount;

    public List<Special> getSpecials() {
        return specials;
    }

    public void setSpecials(List<Special> specials) {
        this.specials = specials;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
