/*
 * Builds a tab strip and pager whose pages are course lists, one per entry of types. A fixed "all"
 * entry goes in first, then the activity asks the course API for the special's course types and
 * appends them. Once that request succeeds or fails, showTabs installs an adapter that reads types
 * by position for each page and its title. The subscription is kept so onDestroy can cancel a
 * request still running.
 */
package com.nd.android.lesson.course.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The course store of the current special: an "all" tab (with the ad banner) followed by one tab
 * per course type, each a {@link LessonListSubFragment}.
 */
public class LessonListActivity extends AssistActivity implements View.OnClickListener {

    /**
     * Shared by the pager adapter, which reads it live: index 0 is the "all" entry with type 0,
     * and server types follow in the order received.
     */
    private final List<CourseType> types = new ArrayList<CourseType>();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Subscription courseTypesSubscription;

    public LessonListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LessonListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findView(R.id.btn_back).setOnClickListener(this);
        viewPager = findView(R.id.viewPager);
        tabLayout = findView(R.id.tl_lesson_type);
        // Added before the request starts, so "all" is always the first tab even when the request
        // fails or returns nothing.
        types.add(new CourseType(0, getString(R.string.all)));
        // The request runs on an IO thread and its callbacks come back on the main thread, because
        // both callbacks build the pager and tabs.
        courseTypesSubscription = CourseApi.getCourseTypes(AssistSession.getInstance().getPackageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseType>>() {
                    @Override
                    public void call(List<CourseType> courseTypes) {
                        // A null result adds nothing, which leaves a single "all" tab.
                        if (courseTypes != null) {
                            types.addAll(courseTypes);
                        }
                        showTabs();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request still shows the pager, with the "all" tab only.
                        showTabs();
                    }
                });
    }

    /**
     * Each call sets a new adapter over the same list. The list should not change after this,
     * because the adapter reports types.size() as its count.
     */
    private void showTabs() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return LessonListSubFragment.newInstance(types.get(position));
            }

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).getTypeName();
            }
        });
        // Builds one tab for each page, using getPageTitle for its text.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a late result from calling showTabs after the views are gone.
        if (courseTypesSubscription != null) {
            courseTypesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
