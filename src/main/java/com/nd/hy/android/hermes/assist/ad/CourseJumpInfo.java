package com.nd.hy.android.hermes.assist.ad;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * The payload of the JUMP_COURSE_DETAIL event that an ad posts: which course to open, with the
 * ad's title and picture.
 */
public class CourseJumpInfo implements Serializable {

    private final long courseId;
    private final String title;
    private final String picUrl;

    public CourseJumpInfo(long courseId, String title, String picUrl) {
        this.courseId = courseId;
        this.title = title;
        this.picUrl = picUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
