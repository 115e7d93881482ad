/*
 * Drives the app's home screen. It binds the views of one layout, then loads five things on
 * background threads: a refresh-task card, up to four ad banners, the user's enrolled courses,
 * live schedules and recommended courses. Each result is applied on the main thread. A shared
 * counter, raised by showLoading and lowered by hideLoading, decides when the pull-to-refresh
 * spinner runs, and loadData reloads only when the current user id differs from the recorded
 * userStateId, so pull-to-refresh and the course-changed event clear that field first. A five-flag
 * exercise config picks the entry tiles, onClick maps every tile, header and button to a screen or
 * tab, and starting a course first checks enrollment.
 */
package com.hy.up91.android.edu.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gensee.utils.StringUtil;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.view.ExerciseConfig;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.adapter.LiveCourseAdapter;
import com.hy.up91.android.edu.view.adapter.MyCourseHorizontalAdapter;
import com.hy.up91.android.edu.view.widget.ModleEntrySpecialView;
import com.hy.up91.android.edu.view.widget.ModleEntryView;
import com.nd.android.lesson.action.EnrollmentCheckAction;
import com.nd.android.lesson.course.classroom.LessonListActivity;
import com.nd.android.lesson.course.classroom.RecommendedCourseAdapter;
import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.course.mine.MyCourseActivity;
import com.nd.android.lesson.data.AdvertisementProvider;
import com.nd.android.lesson.data.EnrolmentProvider;
import com.nd.android.lesson.live.LiveListActvity;
import com.nd.android.lesson.live.LiveRoomLauncher;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.ad.AdConfig;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.cache.FirstLaunchCache;
import com.nd.hy.android.hermes.assist.listener.CourseJumpExtra;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.layoutmanager.SpaceItemDecoration;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.up591.android.R;
import com.up91.android.exercise.service.model.smart.RefreshProcessInfo;
import com.up91.android.exercise.util.InputValidator;
import com.up91.android.exercise.util.RefreshProcessUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainFragment extends AssistFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, LiveRoomLauncher.Callback, IJump2CourseDetailsListener, RefreshProcessUtils.RefreshCallback {

    private String logTag = "MainFragment";
    //公共练习模块是否显示的开关
    private int[] entryTypes;
    /**
     * Latest page of enrolled courses. Item clicks index into it, so it must be the same list that
     * was handed to myCourseAdapter.
     */
    private List<EnrolmentsCourse> myEnrolments;
    private MyCourseHorizontalAdapter myCourseAdapter;
    /**
     * Number of loads opened by showLoading and not yet closed by hideLoading. The spinner is
     * turned on only when this goes up from zero.
     */
    private int loadingCount;
    private LinearLayoutManager myCourseLayoutManager;
    private LiveCourseAdapter liveAdapter;
    private LinearLayoutManager liveLayoutManager;

    /**
     * 刷新任务图
     */
    private RefreshProcessInfo refreshProcess;
    /**
     * 推荐课程
     */
    private List<CourseRecommended> recommendCourses;
    /**
     * Built lazily on the first non-empty recommended result, then only given new lists through
     * setCourses.
     */
    private RecommendedCourseAdapter recommendAdapter;
    private LinearLayoutManager recommendLayoutManager;
    /**
     * User id whose data was last loaded. loadData skips reloading while the current user id
     * equals it, and setting it to 0 forces the next call to reload.
     */
    private int userStateId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initPage(Bundle bundle) {
        bindViews();
        bindClickListeners();
        initRecyclerViews();
        loadData();
    }

    /**
     * With no network it shows an error. With no package, no logged-in user (id 0) or the same
     * user as last time, it only syncs the spinner. Otherwise it records the user and starts every
     * load. For example, user 42 after a reset to 0 passes the guard, but a second call for 42
     * returns early.
     */
    private void loadData() {
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showMessage((CharSequence) getString(R.string.network_connet_fail));
            // Keeps the spinner on only while other loads are still counted as pending.
            setRefreshingState(loadingCount > 0);
        } else if (AppConfig.getPackageId() == 0 || AssistModule.INSTANCE.getUserState().getUserId() == 0 ||
                AssistModule.INSTANCE.getUserState().getUserId() == userStateId) {
            setRefreshingState(loadingCount > 0);
            return;
        } else {
            // Recorded before the loads start, so a repeat call for the same user returns early
            // instead of stacking duplicate requests.
            recordUserStateId();
            setupEntryTypes();
            loadRefreshProcess();
            // Ad loading never calls showLoading or hideLoading, so banners can still arrive after
            // the spinner stops.
            loadAdvertisements();
            loadMyCourses();
            loadLiveForeshow();
            loadRecommendedCourses();
        }
    }

    private void recordUserStateId(){
        userStateId = AssistModule.INSTANCE.getUserState().getUserId();
    }
    /**
     * Fetches saved refresh-task progress for the current course id. A null result or any error
     * shows the start card; a result shows the continue card with its title.
     */
    private void loadRefreshProcess(){
        showLoading();
        RefreshProcessUtils.fetchRefreshProcess(AssistModule.INSTANCE.getUserState().getCourseId()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RefreshProcessInfo>() {
            @Override
            public void call(RefreshProcessInfo processInfo) {
                hideLoading();
                if (processInfo == null) {
                    beginRefreshLayout.setVisibility(View.VISIBLE);
                    continueRefreshLayout.setVisibility(View.GONE);
                } else {
                    refreshProcess = processInfo;
                    String title = refreshProcess.getTitle();
                    // A blank title hides the title text rather than leaving an empty line on the
                    // card.
                    if(InputValidator.isBlank(title)){
                        refreshTitleText.setVisibility(View.GONE);
                    }else{
                        refreshTitleText.setVisibility(View.VISIBLE);
                        refreshTitleText.setText(title);
                    }
                    beginRefreshLayout.setVisibility(View.GONE);
                    continueRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                beginRefreshLayout.setVisibility(View.VISIBLE);
                continueRefreshLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Event handler that reloads only the refresh-task card, leaving the other sections and the
     * user guard untouched.
     */
    @ReceiveEvents(name = "UPDATE_REFRESH_PROCESS")
    public void updateRefreshProcess() {
        EventBus2.clearEvents(new String[]{});
        Log.d(logTag, "");
        loadRefreshProcess();
    }
    /**
     * 配置首页应该显示的入口
     */
    private void setupEntryTypes() {
        // Flags are read by index 0 to 4 in the order bank, lesson, race, paper, book, where 1
        // means shown. An empty array leaves both entry layouts as they are.
        entryTypes = ExerciseConfig.getExerciseFlags();
        if (entryTypes.length > 0) {
            //记录需要显示的索引
            entryTypeIndexes.clear();
            // Example: flags {1,0,1,0,0} give indexes [0,2], which is two entries, so the two
            // large tiles are used. Flags {1,1,1,0,0} give three indexes, so the five-tile row is
            // used. A single 1 changes neither layout.
            for (int i = 0; i<5;i++){
                if(entryTypes[i] == 1){
                    entryTypeIndexes.add(i);
                }
            }
            if(entryTypeIndexes.size()>=2){
                // A fresh list on each call, so showFiveEntries does not append the five tiles
                // again on every reload.
                entryViews = new ArrayList<>();
                if(entryTypeIndexes.size() > 2){
                    showFiveEntries();
                }else{
                    showTwoSpecialEntries();
                }
            }
        }
    }

    /**
     * 如果用户选择的入口小于3个 显示特殊的入口
     */
    private void showTwoSpecialEntries() {
        commonEntryLayout.setVisibility(View.GONE);
        specialEntryLayout.setVisibility(View.VISIBLE);
        if(entryTypeIndexes.size()<2){
            throw new RuntimeException("error entry type");
        }else{
            // Only the first two chosen indexes are used, and each one picks the same slot in
            // entryTitles, entryDescriptions and entryColors. For example, indexes [1,3] put the
            // second entry of each array on the left and the fourth on the right.
            for (int i=0;i<2;i++){
                if(i == 0){
                    leftSpecialEntry.setEntryTitle(entryTitles[entryTypeIndexes.get(i)]);
                    leftSpecialEntry.setEntryDes(entryDescriptions[entryTypeIndexes.get(i)]);
                    // The color array holds theme attributes, so they are resolved against the
                    // current theme, which keeps tile colors right in night mode.
                    leftSpecialEntry.setEntryColorRes(NightModeHelper.resolveAttrColor(entryColors[entryTypeIndexes.get(i)]));
                }else{
                    rightSpecialEntry.setEntryTitle(entryTitles[entryTypeIndexes.get(i)]);
                    rightSpecialEntry.setEntryDes(entryDescriptions[entryTypeIndexes.get(i)]);
                    rightSpecialEntry.setEntryColorRes(NightModeHelper.resolveAttrColor(entryColors[entryTypeIndexes.get(i)]));
                }
            }
        }

    }

    /**
     * 如果用户选择的入口大于2个 显示常规入口
     */
    private void showFiveEntries() {
        commonEntryLayout.setVisibility(View.VISIBLE);
        specialEntryLayout.setVisibility(View.GONE);

        // Added in flag order, so entryViews index i matches flag i in the loop below.
        entryViews.add(bankEntry);
        entryViews.add(lessonEntry);
        entryViews.add(raceEntry);
        entryViews.add(paperEntry);
        entryViews.add(bookEntry);
        // Each tile's visibility follows its own flag, so only the enabled entries appear in the
        // row.
        for(int i = 0;i < 5;i++){
            if (entryTypes[i] == 1) {
                entryViews.get(i).setVisibility(View.VISIBLE);
            } else {
                entryViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every click goes to this fragment's onClick, which tells views apart by id. The two special
     * tiles get listeners even when the five-tile row is the one shown.
     */
    private void bindClickListeners() {
        refreshLayout.setOnRefreshListener(this);
        myCourseHeader.setOnClickListener(this);
        liveForeshowHeader.setOnClickListener(this);
        continueRefreshLayout.setOnClickListener(this);
        myCourseHeader.setOnClickListener(this);
        recommendHeader.setOnClickListener(this);
        showAllButton.setOnClickListener(this);
        beginRefreshButton.setOnClickListener(this);
        for (View entry : new View[]{bankEntry, lessonEntry, raceEntry, paperEntry, bookEntry, leftSpecialEntry, rightSpecialEntry}) {
            entry.setOnClickListener(this);
        }
    }

    private void initRecyclerViews() {
        myCourseAdapter = new MyCourseHorizontalAdapter(getActivity());
        myCourseLayoutManager = new LinearLayoutManager(getActivity());
        myCourseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Asks parent views not to intercept touches, so horizontal swipes on the course list are
        // not taken by the enclosing scroll and refresh views.
        myCourseList.requestDisallowInterceptTouchEvent(true);
        myCourseList.setAdapter(myCourseAdapter);
        myCourseList.setLayoutManager(myCourseLayoutManager);
        // Spacing between course cards: 10 dp converted to pixels for the current screen density.
        myCourseList.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dip2px(getActivity(), 10.0F)));
        liveAdapter = new LiveCourseAdapter(getActivity());
        // Vertical scrolling is turned off so the live list lays out inside the outer ScrollView
        // instead of scrolling on its own.
        liveLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        liveForeshowList.setAdapter(liveAdapter);
        liveForeshowList.setLayoutManager(liveLayoutManager);
    }


    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private TextView refreshTitleText;//下拉刷新的标题
    /**
     * The four banners map in order to ad positions 1 to 4 through adViews, which bindAdViews
     * fills.
     */
    private AdView adBanner0;//广告位1
    private AdView adBanner1;//广告位2
    private AdView adBanner2;//广告位3
    private AdView adBanner3;//广告位4
    private LinearLayout contentWrap;
    private ProgressBarCircularIndeterminate loadingBar;//全局的加载loading条
    private RecyclerView myCourseList;//我的课程列表
    private RelativeLayout myCourseHeader;//我的课程头部
    private TextView myCourseTitle;
    private ModleEntryView bankEntry;//题库入口
    private ModleEntryView lessonEntry;//课堂入口
    private ModleEntryView raceEntry;//竞赛
    private ModleEntryView paperEntry;//试卷
    private ModleEntryView bookEntry;//教材
    private LinearLayout commonEntryLayout;//常规公共入口
    private LinearLayout specialEntryLayout;//特殊入口
    private ModleEntrySpecialView leftSpecialEntry;//两项特殊的入口左边
    private ModleEntrySpecialView rightSpecialEntry;//两项特殊的入口右边
    private RelativeLayout beginRefreshLayout;//先开始刷新
    private TextView beginRefreshButton;//开始刷新button
    private RelativeLayout continueRefreshLayout;//继续刷新
    private RelativeLayout liveForeshowHeader;//直播预告头部
    private TextView liveForeshowTitle;
    private RecyclerView liveForeshowList;//预告列表
    private RecyclerView recommendList;//推荐课程列表
    private RelativeLayout recommendHeader;
    private TextView recommendTitle;
    private TextView showAllButton;
    private LinearLayout liveForeshowLayout;//直播预告
    private LinearLayout recommendLayout;//推荐
    private ScrollView scrollView;

    private void bindViews() {
        // Fills adViews in banner order before any other lookup. showAdvertisements later indexes
        // it by position.
        bindAdViews();
        refreshLayout = findView(R.id.srl_main);
        scrollView = findView(R.id.scrollView);
        // Spinner arrow and background colors come from theme attributes, so they follow night
        // mode.
        refreshLayout.setColorSchemeResources(NightModeHelper.resolveAttrRes(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.resolveAttrRes(R.attr.color_common_bg));
        contentWrap = findView(R.id.ll_wrap);
        loadingBar = findView(R.id.pb_loading);
        myCourseList = findView(R.id.mrv_my_course);
        myCourseHeader = findView(R.id.rl_my_course_header);
        // Section headers share one header layout, so the title and divider are looked up inside
        // each header rather than on the whole page. The divider is hidden for my-courses and
        // recommended but left as is for the live header.
        myCourseHeader.findViewById(R.id.v_header_div).setVisibility(View.GONE);
        myCourseTitle = (TextView) myCourseHeader.findViewById(R.id.tv_header_title);
        myCourseTitle.setText(R.string.my_courses);

        commonEntryLayout = findView(R.id.ll_modle_entry_commen);

        bankEntry = findView(R.id.mev_bank);
        lessonEntry = findView(R.id.mev_lesson);
        raceEntry = findView(R.id.mev_race);
        paperEntry = findView(R.id.mev_paper);
        bookEntry = findView(R.id.mev_book);


        specialEntryLayout = findView(R.id.ll_modle_entry_special);
        leftSpecialEntry = findView(R.id.mesv_left);
        rightSpecialEntry = findView(R.id.mesv_right);

        beginRefreshLayout = findView(R.id.rl_begin_refresh);
        beginRefreshButton = findView(R.id.tv_begin_refresh);

        continueRefreshLayout = findView(R.id.rl_continue_refresh);
        refreshTitleText = findView(R.id.tv_refresh_title);

        liveForeshowLayout = findView(R.id.ll_live_foreshow);
        liveForeshowHeader = findView(R.id.rl_live_foreshow_header);
        liveForeshowTitle = (TextView) liveForeshowHeader.findViewById(R.id.tv_header_title);
        liveForeshowList = findView(R.id.mrv_live_foreshow);
        liveForeshowTitle.setText(R.string.live_coure_notice);

        recommendLayout = findView(R.id.ll_recommened_courses);
        recommendList = findView(R.id.mrv_recommend_course);
        recommendHeader = findView(R.id.rl_recommener_header);
        recommendHeader.findViewById(R.id.v_header_div).setVisibility(View.GONE);
        recommendTitle = (TextView) recommendHeader.findViewById(R.id.tv_header_title);
        recommendTitle.setText(R.string.handpick_course);
        showAllButton = findView(R.id.tv_show_all_course);
    }
    /**
     * Banners in position order. showAdvertisements relies on indexes 0 to 3 matching ad positions
     * 1 to 4.
     */
    private List<AdView> adViews = new ArrayList<>();
    /**
     * 绑定广告位
     */
    private void bindAdViews() {
        adBanner0 = findView(R.id.ad_banner_0);
        adBanner1 = findView(R.id.ad_banner_1);
        adBanner2 = findView(R.id.ad_banner_2);
        adBanner3 = findView(R.id.ad_banner_3);
        adViews.add(adBanner0);
        adViews.add(adBanner1);
        adViews.add(adBanner2);
        adViews.add(adBanner3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (v == leftSpecialEntry || v == rightSpecialEntry) { // the entry of the two shown that it stands for
            // Example: with entryTypeIndexes [0,2], the left tile is treated as R.id.mev_bank and
            // the right one as R.id.mev_race.
            id = new int[]{R.id.mev_bank, R.id.mev_lesson, R.id.mev_race, R.id.mev_paper, R.id.mev_book}[entryTypeIndexes.get(v == leftSpecialEntry ? 0 : 1)];
        }
        if (id == R.id.rl_my_course_header) {
            MyCourseActivity.start(getActivity());
        }else if(id == R.id.tv_begin_refresh){
            // The start button opens the bank tab (2) when the bank flag is on or the flags are
            // empty. With bank off, it opens race (0) if race is on, else paper (1) if paper is
            // on, else nothing happens.
            int[] flags = ExerciseConfig.getExerciseFlags();
            //如果题库关闭了
            if(flags.length > 0 && flags[0] == 0){
                if (flags[2] == 1) {
                    //直接跳转到竞赛
                    MainActivity.startWithTab(getActivity(), 0);
                } else if (flags[3] == 1){
                    //直接跳转到试卷
                    MainActivity.startWithTab(getActivity(), 1);
                }
            }else{
                MainActivity.startWithTab(getActivity(), 2);
            }
        }else if (id == R.id.rl_continue_refresh) {
            Log.d(logTag, "continue last refresh");
            loadingBar.show();
            // The loading bar shown here is hidden again by this fragment's callback methods, each
            // of which calls loadingBar.hide().
            RefreshProcessUtils.refreshProcess(getActivity(), this);
        }else if (id == R.id.rl_live_foreshow_header) {
            LiveListActvity.start(getActivity());
            Log.d(logTag, "go live page");
        }else if (id == R.id.tv_show_all_course||id == R.id.rl_recommener_header||id == R.id.mev_lesson) {
            LessonListActivity.start(getActivity());
        }else if (id == R.id.mev_bank || id == R.id.mev_race || id == R.id.mev_paper) {
            // Tab indexes: race is 0, paper is 1 and bank is 2, the same mapping the begin-refresh
            // branch uses.
            MainActivity.startWithTab(getActivity(), id == R.id.mev_race ? 0 : id == R.id.mev_paper ? 1 : 2);
        }else if (id == R.id.mev_book) {
            // The book tile has no page of its own and only shows a coming-soon notice.
            showMessage((CharSequence) "即将推出，敬请期待！");
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the recorded user lets loadData pass its same-user guard, so a pull always
        // reloads every section.
        userStateId = 0;
        //刷新页面
        loadData();
    }

    @ReceiveEvents(name = "eCourseChanged")
    public void onCourseChanged(){
        userStateId = 0;
        loadData();
        // Returns the page to the top so the reloaded sections are seen from their start after a
        // course switch.
        scrollView.scrollTo(0,0);
    }

    /**
     * Only the first pending load turns the spinner on; later ones just raise the count.
     */
    private void showLoading() {
        if (loadingCount == 0) {
            setRefreshingState(true);
        }
        loadingCount++;
    }

    /**
     * Lowers the count while it is above one. Once it reaches one, it resets to zero and stops the
     * spinner.
     */
    private void hideLoading() {
        if (loadingCount > 1) {
            loadingCount--;
        }
        if (loadingCount == 1) {
            loadingCount = 0;
            setRefreshingState(false);
        }
    }

    /**
     * For a user key not yet marked as launched, it marks the key and fetches the package's
     * recommended course ids, so this happens once per user key. Every path then loads enrollments
     * through showMyCourses, passing null ids when none apply or the fetch fails.
     */
    private void loadMyCourses() {
        showLoading();
        //这里检查一遍当前用户是否首次使用
        if (!FirstLaunchCache.getFirstLaunch(AssistModule.INSTANCE.getUserState().getUserKey())) {
            // Marked before the request is made, so a failed fetch is not retried on the next load
            // for the same user.
            FirstLaunchCache.setFirstLaunch(AssistModule.INSTANCE.getUserState().getUserKey(), true);
            EnrolmentProvider.getRecommendIds(AppConfig.getPackageId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<long[]>() {
                        @Override
                        public void call(long[] courseIds) {
                            showMyCourses(courseIds);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMyCourses(null);
                        }
                    });
        } else {
            showMyCourses(null);
        }
    }

    /**
     * Loads enrollments, hands them to the adapter and sets the click handler. A non-empty id
     * array also marks matching courses as recommended and shows a hint popup above the list.
     */
    private void showMyCourses(final long[] courseIds) {
        EnrolmentProvider.getEnrolments(AppConfig.getPackageId(), 5, 1)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EnrolmentsCourse>>() {
                    @Override
                    public void call(final List<EnrolmentsCourse> courses) {
                        myEnrolments = courses;
                        hideLoading();
                        myCourseAdapter.setCourses(myEnrolments);
                        myCourseAdapter.setListener(new CourseClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // Reads from myEnrolments, the list given to the adapter, so the
                                // clicked position lines up with the right course.
                                EnrolmentsCourse course = myEnrolments.get(position);
                                String courseLive = course.getCourseLive();
                                // A course counts as live when its live text contains the
                                // localized living keyword or it is about to begin. Live courses
                                // open the live room; all others open the study page directly.
                                if ((!StringUtil.isEmpty(courseLive) &&
                                        courseLive.contains(getString(R.string.text_key_living)))||course.isLiveWillBegin()) {
                                    loadingBar.show();
                                    // The course id is narrowed to int for the launcher. The
                                    // loading bar is hidden by one of this fragment's callbacks.
                                    LiveRoomLauncher.launch(getActivity(), (int) course.getCourseId(), MainFragment.this);
                                } else {
                                    CourseStudyActivity.start(getActivity(), (int)course.getCourseId(), false);
                                }

                            }
                        });
                        // Example: ids {7, 9} with enrolled courses 3, 7 and 9 mark courses 7 and
                        // 9. The popup shows whenever the id array is non-empty, whether or not
                        // any course matched.
                        if (courseIds != null && courseIds.length > 0) {
                            for (int i = 0; i < courseIds.length; i++) {
                                for (EnrolmentsCourse course : courses) {
                                    if (courseIds[i] == course.getCourseId()) {
                                        course.setRecommend(true);
                                    }
                                }
                            }
                            showPopup(myCourseList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                });

    }

    private PopupWindow popupWindow;

    /**
     * Builds a wrap-content popup from the hint layout, makes it focusable and closable by outside
     * touches, and places it just above the given view.
     */
    private void showPopup(View v) {
        View contentView = View.inflate(getActivity(), R.layout.layout_main_pop, null);
        contentView.setBackgroundResource(R.drawable.bg_main_pop);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Measuring with an unspecified size gives the content's natural height before it is
        // shown, which the y offset below needs.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        // A fully transparent window background, so only the content view's own drawable is
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(com.up91.android.exercise.R.style.PopupAnimation);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Example: a list top at y 600 in the window and a popup 120 pixels tall place the popup
        // at y 480, with its bottom edge on the list's top, centered horizontally.
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - popupHeight);
    }

    private void loadLiveForeshow() {
        showLoading();
        CourseApi
                .getLiveSchedules(AssistSession.getInstance().getPackageId(), true, false, 1, 4)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveCourseSchedules>>() {
                    @Override
                    public void call(final List<LiveCourseSchedules> list) {
                        // A null or empty result hides the whole live section.
                        if (list != null && list.size() > 0) {
                            hideLoading();
                            liveForeshowLayout.setVisibility(View.VISIBLE);
                            liveAdapter.setSchedules(list);
                            liveAdapter.setListener(new CourseClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // Reads from the list captured for this response, so each
                                    // response installs a listener bound to its own schedules.
                                    LiveCourseSchedules schedules = list.get(position);
                                    // Live or about-to-begin schedules open the live room. Any
                                    // other schedule goes through startCourse and its enrollment
                                    // check.
                                    if (schedules.getCurrentInfo().contains(getString(R.string.text_key_living))|| schedules.isWillBegin()) {
                                        loadingBar.show();
                                        LiveRoomLauncher.launch(getActivity(), schedules.getCourseId(), MainFragment.this);
                                    } else {
                                        startCourse(schedules.getCourseId(), schedules.getTitle(), null, null);
                                    }
                                }
                            });
                        } else {
                            liveForeshowLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                });
    }

    private void loadRecommendedCourses() {
        showLoading();
        CourseApi.getRecommendedCourseObservable(AppConfig.getPackageId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseRecommended>>() {
                    @Override
                    public void call(List<CourseRecommended> courses) {
                        hideLoading();
                        Log.d(logTag, String.valueOf(courses));
                        if (recommendLayout == null) {
                            return;
                        }
                        if (courses != null && courses.size() > 0) {
                            recommendLayout.setVisibility(View.VISIBLE);
                            // Lists longer than five are shown as their first four items, taken
                            // with subList, a view backed by the response list. Lists of five or
                            // fewer are kept whole.
                            if (courses.size() > 5) {
                                recommendCourses = courses.subList(0, 4);
                            } else {
                                recommendCourses = courses;
                            }
                            // The adapter and its non-scrolling layout manager are created once;
                            // later results only swap in the course list.
                            if (recommendAdapter == null) {
                                recommendAdapter = new RecommendedCourseAdapter(getActivity(), recommendCourses);
                                recommendAdapter.setClickListener(new CourseClickListener() {
                                    @Override
                                    public void onItemClick(View v, int position) {
                                        // recommendCourses is read at click time, so it reflects
                                        // the latest result passed to the adapter.
                                        CourseRecommended course = recommendCourses.get(position);
                                        startCourse(course.getId(), course.getTitle(), null, null);
                                    }
                                });
                                recommendLayoutManager = new LinearLayoutManager(getActivity()){
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                };
                                recommendList.setLayoutManager(recommendLayoutManager);
                                recommendList.setAdapter(recommendAdapter);
                            }else{
                                recommendAdapter.setCourses(recommendCourses);
                            }
                        } else {
                            recommendLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void jumpToCourseDetail(long courseId, String courseName, String courseLiveStatus, CourseJumpExtra extra) {
        // Ad clicks arrive here and go through the same enrollment check as list items.
        startCourse(courseId, courseName, courseLiveStatus, extra);
    }

    public void setRefreshingState(final boolean refreshing) {
        // Posting to the refresh layout applies the change on the UI thread after 50 ms. Calls
        // made close together run in the order posted, so the last one decides the spinner state.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        }, 50);//刷新前稍稍延迟一下
    }

    private void startCourse(final long courseId, final String courseTitle, final String courseLiveStatus, final CourseJumpExtra extra) {
        // Shows the loading bar, then asks whether the user is enrolled. True opens the study page
        // and false opens the detail page. A null answer only hides the bar, and a failure shows
        // its message.
        loadingBar.show();
        postAction(new EnrollmentCheckAction(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                loadingBar.hide();
                if (aBoolean != null) {
                    if (aBoolean) {
                        CourseStudyActivity.start(getActivity(), (int) courseId, false);
                    } else {
                        CourseDetailActivityV2.launch(getActivity(), courseId, courseTitle);
                    }
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingBar.hide();
                showMessage((CharSequence) error.getMessage());
            }
        });
    }

    @Override
    public void onEnterSuccess() {
        loadingBar.hide();
    }

    @Override
    public void onError(String errorInfo) {
        loadingBar.hide();
        showMessage((CharSequence) errorInfo);
    }

    @Override
    public void onStatus(int status) {
        loadingBar.hide();
        // Status 1 opens tab 0 and status 2 opens tab 1, the tabs onClick uses for race and paper.
        // Any other value only hides the bar.
        if (status == 1) {
            MainActivity.startWithTab(getActivity(), 0);
        } else if (status == 2) {
            MainActivity.startWithTab(getActivity(), 1);
        }
    }

    @Override
    public void onEnterFail(String message) {
        loadingBar.hide();
    }

    private final int fixedOne = 1;
    /**
     * 广告位
     */
    private int[] adPositions = new int[]{1, 2, 3, 4};

    /**
     * Field initializers run in textual order, so adPositions must stay declared above this line;
     * otherwise this would read a null array.
     */
    private int firstAdPosition = adPositions[0];

    /**
     * 获取广告列表
     */
    private void loadAdvertisements() {
        // Failures are ignored, and a null or empty list also changes nothing, so the banners keep
        // their earlier state.
        AdvertisementProvider.getAdvertisements(adPositions)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Advertisement>>() {
                    @Override
                    public void call(List<Advertisement> adList) {
                        if (adList != null && adList.size() > 0) {
                            showAdvertisements(adList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //加载广告Banner失败
                    }
                });
    }

    /**
     * 将广告数据转换为广告配置并显示到对应的广告位
     * @param list
     */
	protected void showAdvertisements(List<Advertisement> list) {
        // Ads with no items are skipped, so their banners keep whatever they showed before.
        List<AdConfig> adConfigs = new ArrayList<>();
        for (Advertisement ad : list) {
            List<Advertisement.AdvertisementItem> items = ad.getItems();
            if (items == null || items.size() <= 0) {
                continue;
            }
            AdConfig config = new AdConfig();
            config.defaultPosition = ad.getPosition();
            config.items = items;
            config.roundCorners = false;
            // The first position gets no close button and an aspect ratio of 0.32. Every other
            // position is closable and uses one sixth (0.16666667), a shorter strip.
            if(ad.getPosition() == firstAdPosition){
                config.showClose = false;
                config.aspectRatio = 0.32f;
            }else{
                config.showClose = true;
                config.aspectRatio = 0.16666667f;
            }
            config.fullWidth = true;
            config.selectedPointRes = R.attr.ic_ad__lesson_point_selected;
            // heightBase is the first value returned by the screen size helper, the same for every
            // banner.
            config.heightBase = ScreenUtils.getScreenSize(getActivity())[0];
            adConfigs.add(config);
        }

        for (AdConfig adConfig : adConfigs) {
            AdView adView = null;
            // Each config goes to the banner at the index of its position in adPositions. For
            // example, position 3 goes to adViews index 2, which is adBanner2. The banner's
            // ad-click callback is this fragment.
            if(adConfig.defaultPosition == firstAdPosition){
                adView = adViews.get(0);
            }else if(adConfig.defaultPosition == adPositions[1]){
                adView = adViews.get(1);
            }else if(adConfig.defaultPosition == adPositions[2]){
                adView = adViews.get(2);
            }else if(adConfig.defaultPosition == adPositions[3]){
                adView = adViews.get(3);
            }
            adView.setData(adConfig);
            adView.setiJump2CourseDetailsListener(this);
            adView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Indexes (0 to 4) of enabled entry flags in ascending order. setupEntryTypes rebuilds it, and
     * showTwoSpecialEntries and onClick read it.
     */
    private List<Integer> entryTypeIndexes = new ArrayList<>();
    /**
     * The five common tiles in flag order, filled by showFiveEntries.
     */
    private List<View> entryViews ;
    /**
     * Read from app resources when the fragment is constructed. Its order must match the flag
     * order, as must entryTitles and entryColors.
     */
    private String[] entryDescriptions = AppContext2
            .getContext().getResources().getStringArray(R.array.modle_entry_des);
    private String[] entryTitles = AppContext2
            .getContext().getResources().getStringArray(R.array.modle_entry_title);
    /**
     * Theme attributes, one per entry in flag order, resolved only when a special tile is shown.
     */
    private int[] entryColors = {
            R.attr.color_primary_color_dark_blue,
            R.attr.area_color1,
            R.attr.notice_orange,
            R.attr.option_wrong,
            R.attr.color_e44cff};
}
