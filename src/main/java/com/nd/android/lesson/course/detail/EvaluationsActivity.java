/*
 * Activity that hosts an EvaluationsFragment in fl_evaluations; launch stores the course id in the
 * intent extras, where the fragment reads it from its host activity's intent.
 */
package com.nd.android.lesson.course.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

public class EvaluationsActivity extends AssistActivity {

    /**
     * Launch this activity.
     *
     * @param context the context.
     * @param courseId the course id.
     */
    public static void launch(Context context, long courseId) {
        Bundle bundle = new Bundle();
        // The key is shared with EvaluationsFragment, which reads this extra instead of fragment
        // arguments.
        bundle.putLong(EvaluationsFragment.ARG_COURSE_ID, courseId);
        Intent intent = new Intent(context, EvaluationsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluations;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EvaluationsFragment fragment = (EvaluationsFragment)getSupportFragmentManager().findFragmentById(R.id.fl_evaluations);
        // A fragment restored by the manager after recreation is reused; only a missing one is
        // added.
        if (fragment == null) {
            fragment = EvaluationsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_evaluations, fragment);
            transaction.commit();
        }
    }
}
