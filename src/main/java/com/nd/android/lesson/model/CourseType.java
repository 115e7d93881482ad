/*
 * Pairs a course type number, taken from the JSON id key, with its title. Jackson fills the fields
 * through their annotations because there are no setters, and the two-argument constructor builds
 * instances directly in code.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 课程类型
 */
public class CourseType implements Serializable {

    @JsonProperty("id")
    private int appType;//课程类型
    @JsonProperty("title")
    private String typeName;//课程名称

    public CourseType(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CourseType(int appType, String typeName) {
        this.appType = appType;
        this.typeName = typeName;
    }

    public int getAppType() {
        return appType;
    }

    public String getTypeName() {
        return typeName;
    }

}
