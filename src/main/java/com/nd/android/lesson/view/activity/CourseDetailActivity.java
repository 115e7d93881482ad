package com.nd.android.lesson.view.activity;

import android.os.Bundle;

import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The older course detail screen, opened by the message and exam screens with the extras
 * COURSE_ID and COURSE_TITLE; it is the current detail screen.
 */
public class CourseDetailActivity extends CourseDetailActivityV2 {

    public CourseDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The old callers name the title COURSE_TITLE; the detail reads course_title.
        if (getIntent().hasExtra("COURSE_TITLE") && !getIntent().hasExtra("course_title")) {
            getIntent().putExtra("course_title", getIntent().getStringExtra("COURSE_TITLE"));
        }
        super.onCreate(savedInstanceState);
    }
}
