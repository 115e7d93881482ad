/*
 * Loads the course's chapter tree once on start, flattens it into catalog rows, and shows them in
 * a CatalogAdapter that reports resource taps back here. A live resource shows the loading
 * indicator and hands off to LiveRoomLauncher, whose callbacks hide the indicator again and show
 * any message; other resources only show a wait message. The header's right button opens the
 * review editor for the course. The catalog subscription is cancelled in onDestroy, so its result
 * is not delivered to a closed screen.
 */
package com.nd.android.lesson.view.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.CatalogAdapter;
import com.nd.android.lesson.course.detail.DetailItem;
import com.nd.android.lesson.live.LiveRoomLauncher;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.android.lesson.view.evaluate.CommentEditActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The study screen of a course the user has opened: its catalog, chapter by chapter with their
 * lessons, and the way to write or read one's review of the course. canTry marks a course opened
 * for audition. A live lesson enters its live room as the home's live rows do; the video and document players
 * are plug-ins this build leaves out, so those lessons say they are yet to come.
 */
public class CourseStudyActivity extends AssistActivity implements View.OnClickListener, CatalogAdapter.OnResourceClickListener,
        LiveRoomLauncher.Callback {

    /**
     * These intent keys are shared by launch and by the reads below; a missing COURSE_ID reads as
     * 0.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String CAN_TRY = "CAN_TRY";

    private RecyclerView catalogList;
    private ProgressBarCircularIndeterminate loadingView;
    private TextView emptyText;
    private Subscription catalogSubscription;

    public CourseStudyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, int courseId, boolean canTry) {
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(CAN_TRY, canTry);
        // NEW_TASK lets a caller that is not an activity, such as an application context, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as launch; both names start the screen the same way.
     */
    public static void start(Context context, int courseId, boolean canTry) {
        launch(context, courseId, canTry);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.tv_header_right).setOnClickListener(this);
        catalogList = findView(R.id.recyclerView);
        loadingView = findView(R.id.pb_loading);
        emptyText = findView(R.id.tv_empty);
        catalogList.setLayoutManager(new LinearLayoutManager(this));
        loadCatalog(getIntent().getIntExtra(COURSE_ID, 0));
    }

    private void loadCatalog(int courseId) {
        loadingView.show();
        // The subscription is kept so that onDestroy can cancel it; loading runs on io, and the
        // result arrives on the main thread, where the views are touched.
        catalogSubscription = CourseApi.getChapterRx(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Chapter>() {
                    @Override
                    public void call(Chapter chapter) {
                        loadingView.hide();
                        // The rows are rebuilt from scratch, and a new adapter is set for each
                        // result.
                        List<DetailItem> items = new ArrayList<DetailItem>();
                        collect(chapter, items);
                        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        CatalogAdapter adapter = new CatalogAdapter(CourseStudyActivity.this, items, 1);
                        adapter.setOnResourceClickListener(CourseStudyActivity.this);
                        catalogList.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingView.hide();
                        emptyText.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Walks the tree depth first: each child chapter gets its parent's level plus one, then comes
     * its own row, then one row per lesson, then its own children. For example, a root at level 0
     * whose chapter A holds lessons a1 and a2 and subchapter B gives A (level 1), a1, a2, B (level
     * 2). A null parent or a null child list adds nothing.
     */
    private static void collect(Chapter parent, List<DetailItem> items) {
        if (parent == null || parent.getChapters() == null) {
            return;
        }
        for (Chapter chapter : parent.getChapters()) {
            // setLevel changes the chapter object itself, the same object the row then holds.
            chapter.setLevel(parent.getLevel() + 1);
            items.add(new DetailItem(0, chapter));
            if (chapter.getLessonResources() != null) {
                for (LessonResource resource : chapter.getLessonResources()) {
                    items.add(new DetailItem(1, resource));
                }
            }
            collect(chapter, items);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.tv_header_right) {
            CommentEditActivity.start(this, getIntent().getIntExtra(COURSE_ID, 0), null);
        }
    }

    @Override
    public void onResourceClick(LessonResource resource) {
        if (resource.convertType() == ResourceType.LIVE) {
            // The indicator stays visible until one of the four launcher callbacks below hides it.
            loadingView.show();
            LiveRoomLauncher.launch(this, getIntent().getIntExtra(COURSE_ID, 0), this);
        } else {
            showMessage(R.string.please_wait);
        }
    }

    @Override
    public void onEnterSuccess() {
        loadingView.hide();
    }

    @Override
    public void onError(String errorInfo) {
        loadingView.hide();
        showMessage(errorInfo);
    }

    @Override
    public void onStatus(int status) {
        // Any status only hides the indicator; the value itself is not used.
        loadingView.hide();
    }

    @Override
    public void onEnterFail(String message) {
        loadingView.hide();
        showMessage(message);
    }

    @Override
    protected void onDestroy() {
        // The check covers a screen destroyed before loadCatalog ran.
        if (catalogSubscription != null) {
            catalogSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
