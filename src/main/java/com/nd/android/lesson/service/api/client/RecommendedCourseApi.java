/*
 * Blocking wrappers for paged recommended and special course listings; each passes its category,
 * page and size arguments to the shared client in the same order.
 */
package com.nd.android.lesson.service.api.client;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;

/**
 * 推荐课程 API
 */
public class RecommendedCourseApi {

    public static CourseRecommendedList getRecommendedCourses(int ad_category, int page, int pageSize)
            throws BizException {

        return AppClient.INSTANCE.getApi().getRecommendedCourses(ad_category, page, pageSize);
    }

    /**
     * 分页查询特色课程列表
     */
    public static ArrayList<SpecialCourses> getSpecialCourses(int page, int pageSize) throws BizException {

        return AppClient.INSTANCE.getApi().getSpecialCourses(page, pageSize);
    }
}
