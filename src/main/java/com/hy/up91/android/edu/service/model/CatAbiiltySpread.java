/*
 * Jackson model of one titled group holding a list of Datas items, filled from the JSON keys
 * groupTitle and datases.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Ability points of one group of chapters.
 */
public class CatAbiiltySpread implements Serializable {

    @JsonProperty("groupTitle")
    private String groupTitle;

    /**
     * The annotation value must match the server's key spelling datases; the Java field can be
     * renamed freely, but not this value.
     */
    @JsonProperty("datases")
    private List<Datas> datases;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<Datas> getDatases() {
        return datases;
    }

    public void setDatases(List<Datas> datases) {
        this.datases = datases;
    }
}
