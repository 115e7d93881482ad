/*
 * Course module for mock exams. Besides the common module data, it carries the question banks and
 * the year and area filter options, read from the JSON keys "Banks", "FilterYear" and
 * "FilterArea". All three lists stay null when their key is absent from the input.
 */
package com.hy.up91.android.edu.service.model.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.Bank;

import java.util.List;

/**
 * 模拟试题共用字段
 */
public class Simulate extends CourseModule {
    @JsonProperty("Banks")
    private List<Bank> banks;
    @JsonProperty("FilterYear")
    private List<Integer> filterYears;
    @JsonProperty("FilterArea")
    private List<FilterArea> filterAreas;

    public Simulate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overrides the base accessor so it returns the list bound to this class's "Banks" key.
     */
    @Override
    public List<Bank> getBanks() {
        return banks;
    }

    /**
     * Replaces the whole list reference; the caller's list is kept, not copied.
     */
    @Override
    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    public List<Integer> getFilterYears() {
        return filterYears;
    }

    public void setFilterYears(List<Integer> filterYears) {
        this.filterYears = filterYears;
    }

    public List<FilterArea> getFilterAreas() {
        return filterAreas;
    }

    public void setFilterAreas(List<FilterArea> filterAreas) {
        this.filterAreas = filterAreas;
    }

    /**
     * The banks are left out of the text, so only the two filter lists appear in it.
     */
    @Override
    public String toString() {
        return "Simulate{" +
                "filterYears=" + filterYears +
                ", filterAreas=" + filterAreas +
                "}";
    }

    /**
     * One selectable area filter: an id and a display name, filled from the JSON keys "Id" and
     * "Name". It has no setters, so the values come only from deserialization, and the id stays 0
     * when "Id" is missing.
     */
    public static class FilterArea {
        @JsonProperty("Id")
        private int filterAreaId;
        @JsonProperty("Name")
        private String title;

        public FilterArea() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            return "FilterArea{" +
                    "filterAreaId=" + filterAreaId +
                    ", title='" + title + '\'' +
                    '}';
        }

        public int getFilterAreaId() {
            return filterAreaId;
        }

        public String getTitle() {
            return title;
        }

    }
}
