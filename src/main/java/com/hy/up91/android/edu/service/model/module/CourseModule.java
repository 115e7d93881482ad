/*
 * Describes one module of a course as parsed by Jackson: an int type code, a display title and the
 * question banks it contains. The getters and setters only pass the fields through.
 */
package com.hy.up91.android.edu.service.model.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.Bank;

import java.io.Serializable;
import java.util.List;

/**
 * A module of a course (chapters, races, simulated papers, collection), told apart by its type.
 */
public class CourseModule implements Serializable {

    /**
     * A bare int code; no constants for it appear in this class, and any value the JSON gives is
     * kept.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("title")
    private String title;

    /**
     * Bank objects from the exercise module; the list is null when the JSON has no banks key.
     */
    @JsonProperty("banks")
    private List<Bank> banks;

    public CourseModule() {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Bank> getBanks() {
        return banks;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }
}
