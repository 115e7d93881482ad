package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.CoursePackageManager;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Fetches one page of course packages.
 */
public class FetchCoursePackageAction implements Action {

    private int pageIndex;
    private int pageSize;

    @Override
    public Serializable execute() throws Exception {
        return fetchCoursePackage();
    }

    /**
     * This constructor leaves pageIndex and pageSize at 0, and that 0 pair is what gets sent to
     * CoursePackageManager.
     */
    public FetchCoursePackageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchCoursePackageAction(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public CoursePackage fetchCoursePackage() throws Exception{
        return CoursePackageManager.getCoursePackage(pageIndex,pageSize);
    }
}
