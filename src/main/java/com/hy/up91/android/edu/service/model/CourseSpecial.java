/*
 * Holds one course package as Jackson reads it from JSON: the package id, its title and the Course
 * objects under it. Each JSON key is bound to its field by @JsonProperty, and the getters and
 * setters store and return the fields as given.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A course package with its courses.
 */
public class CourseSpecial implements Serializable {

    @JsonProperty("specialId")
    private int specialId;

    @JsonProperty("title")
    private String title;

    /**
     * The list is null when the JSON has no courses key.
     */
    @JsonProperty("courses")
    private List<Course> courses;

    public int getSpecialId() {
        return specialId;
    }

    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
