package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.fragment.CoursePayDialogFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A screen that only holds the checkout for the course in the COURSE_PAY_INFO extra; closing the
 * checkout closes it (the checkout reports an audition bought here with result 1001).
 */
public class CourseBuyActivity extends AssistActivity {

    public CourseBuyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, CoursePayInfo info) {
        Intent intent = new Intent(context, CourseBuyActivity.class);
        intent.putExtra("COURSE_PAY_INFO", info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            CoursePayInfo info = (CoursePayInfo) getIntent().getSerializableExtra("COURSE_PAY_INFO");
            CoursePayDialogFragment.newInstance(info).show(getSupportFragmentManager(), "CoursePayDialogFragment");
        }
    }
}
