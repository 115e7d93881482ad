/*
 * Activity that hosts one CourseDetailFragment in the fl_course_detail container and routes back
 * presses to it; launch packs the course id and title into the intent extras.
 */
package com.nd.android.lesson.course.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

public class CourseDetailActivityV2 extends AssistActivity {

    private CourseDetailFragment detailFragment;

    /**
     * Launch this activity.
     *
     * @param context the context.
     * @param courseId the course id.
     * @param courseTitle the course title.
     */
    public static void launch(Context context, long courseId, String courseTitle) {
        Bundle bundle = new Bundle();
        bundle.putLong("COURSE_ID", courseId);
        bundle.putString("course_title", courseTitle);
        Intent intent = new Intent(context, CourseDetailActivityV2.class);
        // NEW_TASK lets launch start the activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail_v2;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // After a recreation the fragment manager restores the fragment, so it is looked up first,
        // and a new one is created and committed only when none is found.
        detailFragment = (CourseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fl_course_detail);
        if (detailFragment == null) {
            detailFragment = CourseDetailFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_course_detail, detailFragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Once initViews has run, back presses go to the fragment's goBack instead of closing the
        // activity directly.
        if (detailFragment != null) {
            detailFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
