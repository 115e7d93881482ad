/*
 * Fragment that turns one CourseDetail from its arguments into an ordered list of typed rows for a
 * DetailAdapter, and opens a related course when a JUMP_COURSE_DETAIL event arrives. Opening first
 * runs EnrollmentCheckAction behind the progress bar. It then starts the study screen for an
 * enrolled course, or another detail screen otherwise.
 */
package com.nd.android.lesson.course.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.EnrollmentCheckAction;
import com.nd.android.lesson.course.detail.adapter.DetailAdapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.common.OnResultListener;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailSubDetailFragment extends AssistFragment {

    private static final String ARG_COURSE_DETAIL = "course_detail";

    private RecyclerView detailList;
    private ProgressBarCircularIndeterminate progressBar;
    private CourseDetail courseDetail;
    private DetailAdapter adapter;

    private List<DetailItem> items = new ArrayList<>();

    /**
     * Create a new instance of this fragment.
     *
     * @param courseDetail the course detail.
     * @return the fragment.
     */
    public static CourseDetailSubDetailFragment newInstance(CourseDetail courseDetail) {
        CourseDetailSubDetailFragment fragment = new CourseDetailSubDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_COURSE_DETAIL, courseDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_sub_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readArguments();
        bindViews();
        // Items are built before setupList so the adapter receives the full list.
        buildItems();
        setupList();
    }

    private void readArguments() {
        courseDetail = (CourseDetail)getArguments().getSerializable(ARG_COURSE_DETAIL);
    }

    private void bindViews() {
        detailList = (RecyclerView) findView(R.id.recyclerView);
        progressBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
    }

    /**
     * Requires courseDetail, its lesson info and its evaluate summary to be non-null. Row types go
     * in a fixed order: 4 and 5 always, then 7 or 6, then 8 if details are non-empty, 9 always, 10
     * if info is non-empty, and 11 if there are related courses. Example: zero evaluations, empty
     * details, non-empty info and no related courses give 4, 5, 7, 9, 10.
     */
    private void buildItems() {
        items.clear();

        items.add(new DetailItem(4, courseDetail.getLessonseInfo()));
        items.add(new DetailItem(5, courseDetail.getLessonseInfo().getTeachers()));

        // A count of zero or less adds type 7 with a placeholder 0; otherwise type 6 carries the
        // whole detail.
        if (courseDetail.getCourseTotalEvaluate().getEvaluateCount() <= 0) {
            items.add(new DetailItem(7, Integer.valueOf(0)));
        } else {
            items.add(new DetailItem(6, courseDetail));
        }

        if (!TextUtils.isEmpty(courseDetail.getLessonseInfo().getDetails())) {
            items.add(new DetailItem(8, courseDetail.getLessonseInfo().getDetails()));
        }

        items.add(new DetailItem(9, Integer.valueOf(0)));

        if (!TextUtils.isEmpty(courseDetail.getLessonseInfo().getInfo())) {
            items.add(new DetailItem(10, courseDetail.getLessonseInfo().getInfo()));
        }

        if (courseDetail.getLessonseInfo().getRelateCourses() != null && !courseDetail.getLessonseInfo().getRelateCourses().isEmpty()) {
            items.add(new DetailItem(11, courseDetail.getLessonseInfo().getRelateCourses()));
        }
    }

    private void setupList() {
        adapter = new DetailAdapter(getActivity(), items);
        detailList.setLayoutManager(new LinearLayoutManager(getContext()));
        detailList.setAdapter(adapter);
    }

    /**
     * position is used as an index into the lesson info's related courses.
     */
    @ReceiveEvents(name = "JUMP_COURSE_DETAIL")
    private void jumpCourseDetail(String event, int position) {
        try {
            CourseRecommended course = courseDetail.getLessonseInfo().getRelateCourses().get(position);
            openCourse(course.getId(), course.getTitle(), course.getLogoImgUrl(), null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress bar is hidden in both callbacks before any screen starts or the error message
     * is shown.
     */
    private void openCourse(final long courseId, final String title, String logoUrl, final OnResultListener listener) {
        progressBar.show();
        postAction(new EnrollmentCheckAction(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                progressBar.hide();
                // A null response only hides the progress bar; true opens CourseStudyActivity with
                // the id narrowed to int, and false opens CourseDetailActivityV2 for the course.
                if (response != null) {
                    if (response) {
                        CourseStudyActivity.launch(getContext(), (int)courseId, false);
                    } else {
                        CourseDetailActivityV2.launch(getActivity(), courseId, title);
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                progressBar.hide();
                showMessage(error.getMessage());
            }
        });
    }
}
