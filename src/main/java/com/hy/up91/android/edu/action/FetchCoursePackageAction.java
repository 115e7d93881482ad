package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.CoursePackageManager;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches one course package, identified by the course and package ids given at construction.
 */
public class FetchCoursePackageAction implements Action {

    private int courseId;
    private int packageId;

    @Override
    public Serializable execute() throws Exception {
        return fetchCoursePackage();
    }

    /**
     * This constructor leaves both ids at 0, and that 0 pair is what gets sent to
     * CoursePackageManager.
     */
    public FetchCoursePackageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchCoursePackageAction(int courseId, int packageId) {
        this.courseId = courseId;
        this.packageId = packageId;
    }

    public CoursePackage fetchCoursePackage() throws Exception{
        return CoursePackageManager.getCoursePackage(courseId,packageId);
    }
}
