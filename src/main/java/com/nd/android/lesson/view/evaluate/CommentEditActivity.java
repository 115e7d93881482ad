/*
 * Hosts the course-evaluation screen and decides which fragment fills its content area: the user's
 * existing evaluation (MyEvaluateFragment) or an empty editor (CommentEditFragment). When launched
 * with an evaluation it shows it directly; otherwise it fetches the user's evaluation for the
 * course on an IO thread and picks the fragment from the result on the main thread. The editor
 * calls back through CommentEditListener.showContent after a successful submit, which swaps in the
 * evaluation view. A tap on the failure layout retries the fetch, and onDestroy cancels a pending
 * one.
 */
package com.nd.android.lesson.view.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateApi;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.LogUtil;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程评价编辑页面
 */
public class CommentEditActivity extends BaseActivity implements View.OnClickListener, CommentEditFragment.CommentEditListener {

    ProgressBarCircularIndeterminate progressBar;
    TextView headerRightText;
    RelativeLayout loadFailLayout;
    @Restore(value = "COURSE_ID")
    private int courseId;
    @Restore(value = "course_evaluate")
    private CourseEvaluate courseEvaluate;
    /**
     * Kept so onDestroy can cancel an in-flight fetch; each retry overwrites it with the new
     * subscription.
     */
    private Subscription evaluateSubscription;

    public CommentEditActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_edit;
    }

    /**
     * Refuses to launch for a non-positive course id and only logs it; for example courseId 0
     * returns without starting anything. A null courseEvaluate is allowed and makes the screen
     * fetch it.
     */
    public static void start(Context context, int courseId, CourseEvaluate courseEvaluate){
        if(courseId <= 0) {
            LogUtil.log("courseId is invalid.");
            return;
        }
        Intent intent = new Intent(context, CommentEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("COURSE_ID", courseId);
        bundle.putSerializable("course_evaluate", courseEvaluate);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initViews();
        // No evaluation was passed in, so it is fetched; otherwise the passed one is shown with no
        // network call.
        if (courseEvaluate == null) {
            loadEvaluate();
        } else {
            showContent(true, courseEvaluate);
        }
    }

    private void initViews() {
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        headerRightText = (TextView) findViewById(R.id.tv_header_right);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        loadFailLayout.setOnClickListener(this);
    }

    private void loadEvaluate() {
        // Offline, the failure layout is shown instead of a spinner, so the user can tap it to
        // retry once connected.
        if (!AssistUtils.isNetworkAvailable(AppContext2.getContext())) {
            showMessage(R.string.no_net_please_check_setting);
            loadFailLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Hides a failure layout left by an earlier attempt before this retry starts.
        loadFailLayout.setVisibility(View.GONE);
        progressBar.show();
        evaluateSubscription = CourseEvaluateApi.getMyCourseEvaluateRx(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseEvaluate>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseEvaluate courseEvaluate) {
                        progressBar.hide();
                        // A null result means the user has no evaluation yet, so the editor is
                        // shown instead of the evaluation view.
                        if (courseEvaluate != null) {
                            showContent(true, courseEvaluate);
                        } else {
                            showContent(false, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        progressBar.hide();
                        // Reveals the tappable failure layout so onClick can retry the fetch.
                        loadFailLayout.setVisibility(View.VISIBLE);
                        showMessage((CharSequence) throwable.getMessage());
                    }
                });
    }

    /**
     * true picks MyEvaluateFragment with the given evaluation, which loads it itself when that
     * evaluation is null; false picks a fresh editor for the same course.
     */
    protected Fragment createContentFragment(boolean needShowMyEvaluate, CourseEvaluate courseEvaluate) {
        return needShowMyEvaluate ? MyEvaluateFragment.newInstance(courseId, courseEvaluate) :
                CommentEditFragment.newInstance(courseId);
    }

    @Override
    public void showContent(boolean hasEvaluate, CourseEvaluate courseEvaluate) {
        // replace removes whatever fragment is in fl_content, so only one content fragment exists
        // at a time. Example: after a submit the editor calls showContent(true, null), which
        // installs a MyEvaluateFragment that fetches the newly saved evaluation.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_content, createContentFragment(hasEvaluate, courseEvaluate));
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_load_fail) {
            loadEvaluate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the fetch callbacks from touching views after the activity is
        // destroyed.
        if (evaluateSubscription != null && !evaluateSubscription.isUnsubscribed()) {
            evaluateSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
