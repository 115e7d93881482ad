/*
 * Serializable bean for a course, with plain getters and setters for its id, title and image URL,
 * and an ExtendData made with the object.
 */
package com.nd.hy.android.platform.course.view.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A course as the study platform shows it: id, title, image, and the host's extra data.
 */
public class PlatformCourseInfo implements Serializable {

    private String courseId;
    private String title;
    private String imageUrl;
    /**
     * It is created here and has no setter, so getExData is never null for an object built through
     * the constructor. Callers add values to the returned instance.
     */
    private ExtendData exData = new ExtendData();

    public PlatformCourseInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ExtendData getExData() {
        return exData;
    }
}
