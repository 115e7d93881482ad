/*
 * Action that fetches a page of SpecialCourses from RecommendedCourseApi.getSpecialCourses and
 * returns the ArrayList itself, which is the Serializable result.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.client.RecommendedCourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询专题课程列表
 * 
 */
public class SpecialCoursesAction implements Action {
    private int pageIndex;
    private int pageSize;

    public SpecialCoursesAction(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both paging fields stay 0 with this constructor, so a load would request page index 0 and
     * page size 0.
     */
    public SpecialCoursesAction() {
    }
    
    public ArrayList<SpecialCourses> loadSpecialCourses() throws Exception {
        return RecommendedCourseApi.getSpecialCourses(pageIndex, pageSize);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadSpecialCourses();
    }

}
