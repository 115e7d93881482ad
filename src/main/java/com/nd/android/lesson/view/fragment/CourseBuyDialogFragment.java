package com.nd.android.lesson.view.fragment;

import android.os.Bundle;

import com.nd.android.lesson.model.CoursePayInfo;

/**
 * The checkout the course detail opens when the user buys: the {@link CoursePayDialogFragment}
 * under the name the detail screen uses.
 */
public class CourseBuyDialogFragment extends CoursePayDialogFragment {

    public static CourseBuyDialogFragment newInstance(CoursePayInfo info) {
        CourseBuyDialogFragment dialogFragment = new CourseBuyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", info);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }
}
