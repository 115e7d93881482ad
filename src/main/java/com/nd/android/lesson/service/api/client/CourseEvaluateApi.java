/*
 * Reads, deletes and lists course evaluations, taking the current user id from AssistModule for
 * the own-evaluation lookups. getCourseEvaluatesWithMine builds a list with the user's evaluation
 * first. It is followed by one server page of 10 evaluations, with the user's own entries filtered
 * out of that page.
 */
package com.nd.android.lesson.service.api.client;

import android.util.Log;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CourseEvaluateApi {
    public static CourseEvaluate getMyCourseEvaluate(int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getUserCourseEvaluate(courseId, AssistModule.INSTANCE.getUserState().getUserId());
    }

    public static Observable<CourseEvaluate> getMyCourseEvaluateRx(int courseId) {
        return AppClient.INSTANCE.getRxApi().getUserCourseEvaluateAsync(courseId, AssistModule.INSTANCE.getUserState().getUserId());
    }

    public static Observable<Void> deleteCourseEvaluateRx(int courseEvaluateId) {
        return AppClient.INSTANCE.getRxApi().deleteCourseEvaluate(courseEvaluateId);
    }

    public static CourseEvaluates getCourseEvaluates(long courseId, int pageSize, int page, boolean hasDataPriview) throws BizException {

        return AppClient.INSTANCE.getApi().getCourseEvaluates(courseId, pageSize, page, hasDataPriview);
    }

    /**
     * 返回的评价列表是我的置顶，然后再他人的评价
     */
    public static CourseEvaluates getCourseEvaluatesWithMine(int courseId, int p, boolean hasItems) throws BizException {
        List<CourseEvaluate> items = new ArrayList<>();
        // Only when the caller reports no items yet is the user's evaluation fetched and tagged.
        // Any failure is logged and the list starts without it, including a null result reaching
        // setCourseEvaluteType.
        if (!hasItems) {
            try {
                CourseEvaluate courseEvaluate = getMyCourseEvaluate(courseId);
                courseEvaluate.setCourseEvaluteType("MY_COURSEEVALUATE_TYPE");
                items.add(courseEvaluate);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("ServiceException", ex.toString());
            }
        }

        // The page size is fixed at 10 here, whatever page p is requested.
        CourseEvaluates courseEvaluates = getCourseEvaluates(courseId, 10, p, true);
        if (courseEvaluates != null && courseEvaluates.getItems() != null
                && courseEvaluates.getItems().size() > 0) {
            // Iterating over a copy lets matching items be removed from the server list without
            // disturbing the loop; each removal lowers the count by one, e.g. 30 becomes 29.
            List<CourseEvaluate> tempItems = new ArrayList<>();
            tempItems.addAll(courseEvaluates.getItems());
            for (CourseEvaluate courseEvaluate : tempItems) {
                if (courseEvaluate.getUserId() == AssistModule.INSTANCE.getUserState().getUserId()) {
                    courseEvaluates.getItems().remove(courseEvaluate);
                    courseEvaluates.setCount(courseEvaluates.getCount() - 1);
                }
            }
            items.addAll(courseEvaluates.getItems());
        }

        // The returned object is the server page (or a new empty one if none came back) with its
        // items replaced by the merged list.
        if (courseEvaluates == null) {
            courseEvaluates = new CourseEvaluates();
        }
        courseEvaluates.setItems(items);
        //如果有置顶来源CourseEvaluate,返回列表时比总评价数量多1
        courseEvaluates.setCount(courseEvaluates.getCount());
        return courseEvaluates;
    }
}
