/*
 * Models a course package both for JSON, through Jackson, and for a local database table, through
 * ActiveAndroid's Model and @Column. Every field carries both annotations, so the same object is
 * parsed from the server and saved as a row. The two list fields are each stored as JSON text in
 * one column.
 */
package com.hy.up91.android.edu.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course package ("special") of the platform: its id, title and logo, the ids of its courses, and the courses
 * loaded under it; expand is the list's open/closed state.
 */
public class Special extends Model implements Serializable {

    @Column
    @JsonProperty("packageId")
    private int packageId;

    @Column
    @JsonProperty("title")
    private String title;

    @Column
    @JsonProperty("logoUrl")
    private String logoUrl;

    /**
     * Declared as ArrayList, matching the collection class named in its column annotation. These
     * ids and childNodes are separate lists that nothing here keeps in step.
     */
    @Column(isJsonText = true, collection = java.util.ArrayList.class, element = Integer.class)
    @JsonProperty("courses")
    private ArrayList<Integer> courses;

    /**
     * Declared as List, while its annotation names ArrayList as the collection and Course as the
     * element, with isJsonText set.
     */
    @Column(isJsonText = true, collection = java.util.ArrayList.class, element = Course.class)
    @JsonProperty("childNodes")
    private List<Course> childNodes;

    /**
     * Persisted and parsed like the data fields, so an open or closed state saved with the row
     * comes back when the row is loaded.
     */
    @Column
    @JsonProperty("expand")
    private boolean expand;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public ArrayList<Integer> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Integer> courses) {
        this.courses = courses;
    }

    public List<Course> getChildNodes() {
        return childNodes;
    }

    public void setChildNodes(List<Course> childNodes) {
        this.childNodes = childNodes;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
