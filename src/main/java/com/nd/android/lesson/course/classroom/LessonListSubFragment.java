/*
 * Shows one course-type tab of recommended courses as a paged, pull-to-refresh list inside a
 * scroll view, with a filter label and, on the all-courses tab, an advertisement banner. init
 * binds the views and ends in refreshIfIdle, which reaches loadCourses through reloadFirstPage;
 * scrolling near the end reaches loadCourses through loadNextPage. Each loadCourses sends one
 * course request of 20 items and, on the all-courses tab outside page loads, one banner request.
 * Both replies update shared tallies, so on that tab the empty or error view appears only once
 * both requests have failed. The filter dialog and tab visibility both go through refreshExamType,
 * which reloads only when ExamSettings differ from the cached indexes.
 */
package com.nd.android.lesson.course.classroom;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.EnrollmentCheckAction;
import com.nd.android.lesson.course.setting.ExamSettings;
import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.service.api.client.AdvertisementApi;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.ui.dialog.DialogLauncher;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.ad.AdConfig;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.listener.JumpInfo;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DisplayUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LessonListSubFragment extends AssistFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the "course_type" argument. Its name and app type decide allCourses, and its app
     * type is sent with each course request unless allCourses overrides it.
     */
    private CourseType courseType;

    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private RelativeLayout networkErrorView;
    private RelativeLayout headerView;
    private TextView examTypeView;
    private AdView adView;

    private ProgressBarCircularIndeterminate loadingView;

    /**
     * The same list instance goes to the adapter in setupRecyclerView and again through
     * setCourses, so clearing or appending here changes what the adapter shows after
     * notifyDataSetChanged.
     */
    private List<CourseRecommended> courses = new ArrayList<>();
    private RecommendedCourseAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Cached filter indexes from ExamSettings. refreshExamType compares them with the stored
     * settings to decide whether a reload is needed.
     */
    private int areaId;
    private int liveId;
    private int orderId;

    /**
     * True only for the tab whose type name equals the localized "all" string and whose app type
     * is 0. That tab requests app type -1 and also loads the banner.
     */
    private boolean allCourses;
    /**
     * Set only by the scroll listener before loadNextPage, and cleared by either course reply.
     * While it is true, further page loads are blocked and loadCourses skips the banner request.
     */
    private boolean loading;

    /**
     * Server total from the latest course reply. Paging continues only while it exceeds
     * courses.size().
     */
    private int totalCount;
    /**
     * Page number of the request in flight. The course reply reads it to decide whether to clear
     * the list first, since 1 means a fresh load.
     */
    private int page = 1;

    /**
     * Per-load tallies over the course request and the banner request, reset at the start of each
     * loadCourses; a value of 2 means both requests are in that state. This is why the other tabs
     * test !allCourses instead of the tallies.
     */
    private int completedRequests = 0;
    private int failedRequests = 0;

    /**
     * Kept so onDestroy can cancel a pending banner request.
     */
    private Subscription adsSubscription;

    public LessonListSubFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The "course_type" key must match the one readArguments uses, and the type must be
     * Serializable because it travels in the argument bundle.
     */
    public static LessonListSubFragment newInstance(CourseType type) {
        LessonListSubFragment fragment = new LessonListSubFragment();
        Bundle params = new Bundle();
        params.putSerializable("course_type", type);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_list_sub;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters. allCourses needs courseType, setupExamType needs the bound label, and
        // setupListeners needs the adapter and layout manager from setupRecyclerView. The first
        // load runs last, once everything exists.
        readArguments();
        checkAllCourses();
        bindViews();
        setupExamType();
        setupRecyclerView();
        setupListeners();

        refreshIfIdle();
    }

    private void readArguments() {
        courseType = (CourseType) getArguments().getSerializable("course_type");
    }

    private void checkAllCourses() {
        if (getString(R.string.all).equals(courseType.getTypeName())
                && courseType.getAppType() == 0) {
            allCourses = true;
        }
    }

    /**
     * Caches the current filter indexes and shows the filter name; refreshExamType later uses
     * those cached indexes to detect changes.
     */
    private void setupExamType() {
        loadExamSettings();
        examTypeView.setText(ExamSettings.getExamTypeName());
    }

    private void loadExamSettings() {
        areaId = ExamSettings.getAreaIndex();
        liveId = ExamSettings.getLiveIndex();
        orderId = ExamSettings.getOrderIndex();
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.srl);
        scrollView = (NestedScrollView) findView(R.id.scrollView);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        examTypeView = (TextView) findView(R.id.tv_exam_type);
        emptyView = (RelativeLayout) findView(R.id.rl_empty);
        networkErrorView = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        headerView = (RelativeLayout) findView(R.id.rl_header);
        adView = (AdView) findView(R.id.ad);
        loadingView = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
    }

    private void setupRecyclerView() {
        refreshLayout.setColorSchemeResources(NightModeHelper.getThemeResource(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getThemeResource(R.attr.color_common_bg));

        // The scroll listener calls findLastVisibleItemPosition on this manager to measure how
        // close the user is to the end of the list.
        layoutManager = new LinearLayoutManager(this.getContext()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecommendedCourseAdapter(getActivity(), courses);
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list moves together with the header and banner inside the
        // NestedScrollView. So paging is driven by the scroll view's listener rather than a
        // RecyclerView scroll listener.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this);
        scrollView.setNestedScrollingEnabled(true);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d(LessonListSubFragment.class.getSimpleName(), "NestedScrollView滚动了");
                // Example: with 20 items loaded, a last visible position of 15 or more meets the
                // threshold of 20 - 5.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = adapter.getItemCount();
                // Only a downward scroll triggers a load. It starts once the last visible item is
                // within 5 of the end, no page request or refresh is pending (a refresh's reply
                // replaces the list only while page stays 1), and the server total exceeds what is
                // already loaded.
                if (scrollY - oldScrollY > 0) { //向下滚
                    if (lastVisibleItemPosition >= itemCount - 5 //开启提前加载
                            && !loading && !refreshLayout.isRefreshing() && totalCount > courses.size()) {
                        // Set before the request so further scroll events during the same load
                        // issue no duplicates. It also stops loadCourses from fetching the banner
                        // again for a page load.
                        loading = true;
                        loadNextPage();
                    }
                }
            }
        });
        examTypeView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                DialogLauncher.show(getFragmentManager(), new DialogLauncher.DialogFactory() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment createDialog() {
                        return buildDialog();
                    }

                    public SelectCourseDialogFragment buildDialog() {
                        SelectCourseDialogFragment dialog = SelectCourseDialogFragment.newInstance();
                        dialog.setListener(new SelectCourseDialogFragment.OnCourseSelectedListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCourseSelected(int areaIndex, int liveIndex, int orderIndex) {
                                ExamSettings.setAreaIndex(areaIndex);
                                ExamSettings.setLiveIndex(liveIndex);
                                ExamSettings.setOrderIndex(orderIndex);
                                refreshExamType();
                            }
                        });
                        return dialog;
                    }
                }, "SelectCourseDialogFragment");
            }
        });
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Hides the error view, then retries page 1 with the refresh spinner.
                networkErrorView.setVisibility(View.GONE);
                refreshIfIdle();
            }
        });
        adView.setiJump2CourseDetailsListener(new IJump2CourseDetailsListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void jumpToCourseDetails(long courseId, String rePuId, String copyId, JumpInfo jumpInfo) {
                // Banner taps go through the same enrollment check as list item taps.
                openCourse(courseId, rePuId, copyId, jumpInfo);
            }
        });
        adapter.setClickListener(new CourseClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCourseClick(View view, int position) {
                // Ignores a stale position, such as a click delivered after a refresh has cleared
                // courses.
                if (position >= courses.size() || position < 0) {
                    return;
                }
                CourseRecommended course = courses.get(position);
                openCourse(course.getId(), course.getTitle(), course.getLogoImgUrl(), null);
            }
        });
    }

    /**
     * Shows the loading spinner while EnrollmentCheckAction runs. A true result opens the study
     * screen and false opens the detail screen. A null result only hides the spinner, and a
     * failure shows its message.
     */
    private void openCourse(final long courseId, final String title, String logoUrl, JumpInfo jumpInfo) {
        loadingView.show();
        postAction(new EnrollmentCheckAction(courseId), new RequestCallback<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                loadingView.hide();
                if (data == null) {
                    return;
                }
                if (data) {
                    CourseStudyActivity.launch(LessonListSubFragment.this.getContext(), (int) courseId, false);
                } else {
                    CourseDetailActivityV2.launch(getActivity(), courseId, title);
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError e) {
                loadingView.hide();
                LessonListSubFragment.this.showMessage(e.getMessage());
            }
        });
    }

    /**
     * examTypeView is still null if setUserVisibleHint runs before init binds the views. When
     * nothing has changed, the method returns without reloading.
     */
    private void refreshExamType() {
        if (examTypeView == null
                || !ExamSettings.isChanged(areaId, liveId, orderId)) {
            return;
        }
        // Recaches the indexes before reloading so the next isChanged check compares against the
        // new selection.
        loadExamSettings();
        examTypeView.setText(ExamSettings.getExamTypeName());

        refreshIfIdle();
    }

    private void loadNextPage() {
        // Derives the next page from what is shown. With integer division, 40 items gives 40 / 20
        // + 1 = 3, and 45 items gives 2 + 1 = 3. The page size of 20 must match requestCourses.
        page = adapter.getItemCount() / 20 + 1;
        if (page < 1) {
            page = 1;
        }
        loadCourses();
    }

    private void reloadFirstPage() {
        page = 1;
        loadCourses();
    }

    private void refreshIfIdle() {
        // Returns early when a refresh is already showing, so a running refresh is not started
        // twice.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        // Posting defers the spinner and request to the layout's message queue, so they run after
        // the current UI work, such as init, finishes.
        refreshLayout.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                showRefreshing();
                reloadFirstPage();
            }
        });
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void loadCourses() {
        // Tallies are reset before either request goes out. The banner is requested only on the
        // all-courses tab and not during a page load, because loading is true only then.
        resetCounters();
        requestCourses();
        if (allCourses && !loading) {
            loadAds();
        }
    }

    private void requestCourses() {
        int appType = courseType.getAppType();
        if (allCourses) {
            appType = -1;
        }
        // The network call runs on the io scheduler, and both callbacks run on the main thread
        // because they update views and shared fields.
        CourseApi.getRecommendedCourseListRx(
                AssistSession.getInstance().getPackageId(), page, 20, appType, ExamSettings.getAreaCode(areaId), liveId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseRecommendedList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CourseRecommendedList courseRecommendedList) {
                        onCoursesLoaded(courseRecommendedList);
                    }

                    public void onCoursesLoaded(CourseRecommendedList data) {
                        // Counted before any branch so isBothFinished can hold once the banner
                        // reply has also arrived.
                        onRequestFinished();

                        loading = false;
                        hideRefreshing();
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1) {
                            courses.clear();
                        }

                        totalCount = data.getTotalCount();
                        // An empty result counts as a failure in the tally. Other tabs show the
                        // empty view at once. The all-courses tab shows it only if the banner also
                        // failed; otherwise it leaves the list empty so a banner, if any, can fill
                        // the screen.
                        if (totalCount == 0) {
                            onRequestFailed();
                            if (!allCourses) {
                                showEmptyView();
                                return;
                            } else if (isBothFinished() && isBothFailed()) {
                                showEmptyView();
                                return;
                            }
                            adapter.setCourses(courses); //先没数据, 等后面广告有数据时再显示
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        courses.addAll(data.getItems());
                        adapter.setCourses(courses);
                        adapter.notifyDataSetChanged();
                        // Also reveals the header, which the empty and error views leave as it is.
                        showCourseList();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onCoursesError(throwable);
                    }

                    public void onCoursesError(Throwable throwable) {
                        // An error counts as both finished and failed, the same way an empty reply
                        // does.
                        onRequestFinished();
                        onRequestFailed();

                        loading = false;
                        hideRefreshing();
                        showMessage(throwable.getMessage());
                        // If some courses are already shown, only the message appears and the list
                        // stays. With an empty list, other tabs show the network error view, and
                        // the all-courses tab does so only after the banner has also failed.
                        if (courses.isEmpty()) {
                            if (!allCourses) {
                                showNetworkError();
                            } else if (isBothFinished() && isBothFailed()) {
                                showNetworkError();
                            }
                        }
                    }
                });
    }

    private void resetCounters() {
        completedRequests = 0;
        failedRequests = 0;
    }

    private void onRequestFinished() {
        ++completedRequests;
    }

    /**
     * True once both the course reply and the banner reply for the current load have arrived.
     */
    private boolean isBothFinished() {
        return completedRequests == 2;
    }

    private void onRequestFailed() {
        ++failedRequests;
    }

    private boolean isBothFailed() {
        return failedRequests == 2;
    }

    private void loadAds() {
        adsSubscription = AdvertisementApi.fetchAdvertisementRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntry<Advertisement>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(BaseEntry<Advertisement> advertisementBaseEntry) {
                        onAdsLoaded(advertisementBaseEntry);
                    }

                    public void onAdsLoaded(BaseEntry<Advertisement> response) {
                        // Counted on arrival. A missing or empty item list counts as failed, and
                        // it shows the empty view only if the course reply has failed too.
                        onRequestFinished();
                        Advertisement data = response.getData();
                        if (data == null || data.getItems() == null || data.getItems().isEmpty()) {
                            onRequestFailed();
                            if (isBothFailed() && isBothFinished()) {
                                showEmptyView();
                            }
                            return;
                        }
                        AdConfig adConfig = new AdConfig();
                        adConfig.defaultPosition = 8;
                        adConfig.roundCorners = false;
                        adConfig.showClose = false;
                        adConfig.items = data.getItems();
                        adConfig.fullWidth = true;
                        adConfig.selectedPointRes = R.attr.ic_ad__lesson_point_selected;
                        // This ratio evaluates to 0.4375, and heightBase takes the first element
                        // DisplayUtil.getScreenSize returns for this activity.
                        adConfig.aspectRatio = 210.f / 480.f;
                        adConfig.heightBase = DisplayUtil.getScreenSize(getActivity())[0];
                        adView.setData(adConfig);
                        // The banner becomes visible only here; an empty or failed reply leaves
                        // its visibility unchanged.
                        adView.setVisibility(View.VISIBLE);
                    }

                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        onAdsError(throwable);
                    }

                    // An error counts as both finished and failed. The network error view appears
                    // only if the course request has also failed.
                    public void onAdsError(Throwable throwable) {
                        onRequestFinished();
                        onRequestFailed();
                        if (isBothFailed() && isBothFinished()) {
                            showNetworkError();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A banner reply after this would find no activity to measure the screen by.
        if (adsSubscription != null) {
            adsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible, it picks up filter changes made while it was hidden.
        // refreshExamType ignores calls made before the views are bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshExamType();
        }
    }

    /**
     * The empty and error views hide the list but leave the header and banner visibility
     * unchanged.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showNetworkError() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showCourseList() {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows the spinner, so this reloads page 1 directly.
        // refreshIfIdle would return early here because the layout is already refreshing.
        reloadFirstPage();
    }
}
