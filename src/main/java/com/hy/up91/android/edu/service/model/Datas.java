/*
 * Carries one chapter's title, its ability point and a drawing flag, each filled by Jackson from
 * the JSON key named in its @JsonProperty.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The ability point of one chapter (0 to 1); noAnimDraw draws it without animation.
 */
public class Datas implements Serializable {

    @JsonProperty("title")
    private String title;

    /**
     * Read as a float and stored as given; nothing here checks the 0 to 1 range, and a missing key
     * leaves it at 0.
     */
    @JsonProperty("abilityPoint")
    private float abilityPoint;

    /**
     * Stays false when the JSON has no noAnimDraw key.
     */
    @JsonProperty("noAnimDraw")
    private boolean noAnimDraw;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getAbilityPoint() {
        return abilityPoint;
    }

    public void setAbilityPoint(float abilityPoint) {
        this.abilityPoint = abilityPoint;
    }

    public boolean isNoAnimDraw() {
        return noAnimDraw;
    }

    public void setNoAnimDraw(boolean noAnimDraw) {
        this.noAnimDraw = noAnimDraw;
    }
}
