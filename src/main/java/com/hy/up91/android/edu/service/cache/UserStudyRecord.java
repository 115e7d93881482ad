package com.hy.up91.android.edu.service.cache;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.service.model.Course;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The course the user is studying now: the course of the user state, as stored on the device.
 */
public class UserStudyRecord {

    public UserStudyRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getCurrentCourseId() {
        return AssistModule.INSTANCE.getUserState().getCourseId();
    }

    public static Course getCurrentCourse() {
        return new Select().from(Course.class)
                .where("uid=? and courseId=?", AssistModule.INSTANCE.getUserState().getUid(), getCurrentCourseId())
                .executeSingle();
    }
}
