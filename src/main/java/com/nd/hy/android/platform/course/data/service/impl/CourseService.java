package com.nd.hy.android.platform.course.data.service.impl;

import com.nd.hy.android.platform.course.data.protocol.CourseStudyApi;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import retrofit.RestAdapter;

/**
 * Course study data: the service API and the log, injected by the data component.
 */
public class CourseService {

    @Inject
    CourseStudyApi api;

    @Inject
    RestAdapter.Log log;

    public CourseService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
