/*
 * Shows one course's detail screen. It reads the course id and title from the launching Intent,
 * fetches the course detail off the main thread, then fills a three-page ViewPager (detail,
 * catalog, teachers) and a bottom bar. The bar's price, buy-button text and trial-button
 * visibility come from the course's open, validity, sale-date, enrolment and price-strategy state.
 * The buy and trial buttons use the same state to choose between creating a free order, a purchase
 * dialog, a share-to-unlock screen or going straight to the study screen. courseDetail is assigned
 * only by a successful load, and those button handlers read it, so they depend on the load having
 * finished.
 */
package com.nd.android.lesson.course.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.e.j;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.android.lesson.service.api.client.OrderPayApi;
import com.nd.android.lesson.view.activity.ShareLessonActivity;
import com.nd.android.lesson.view.fragment.CourseBuyDialogFragment;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ChatHelper;
import com.nd.hy.android.hermes.assist.util.ConfigHelper;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CourseDetailFragment extends AssistFragment {

    /**
     * Read from the "COURSE_ID" Intent extra, defaulting to 0 when absent; used for the detail
     * request, the chat link, evaluations and the study screen.
     */
    private long courseId;
    private CourseDetail courseDetail;
    /**
     * Pages in tab order: index 0 detail, 1 catalog, 2 teachers; the bus handlers below rely on
     * these indices. Cleared and refilled on every successful load so retries do not add duplicate
     * pages.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private CourseDetailPagerAdapter pagerAdapter;
    /**
     * Kept so onDestroy can cancel a request still in flight.
     */
    private Subscription detailSubscription;
    private Subscription orderSubscription;
    private String courseTitle;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView backButton;
    private ProgressBarCircularIndeterminate loadingProgress;
    private RelativeLayout networkErrorLayout;
    private TextView priceText;
    private TextView serviceText;
    private TextView buyButton;
    private TextView auditionButton;
    private LinearLayout bottomLayout;
    /**
     * Static, so the tab titles are read from resources once and then shared by every instance in
     * the process; getPageTitle and getTabView index it by page position, so it needs at least as
     * many entries as there are pages.
     */
    private static String[] tabTitles;

    /**
     * Modes passed to goToStudy: only modeShare and modeBuy launch the study screen with canTry
     * true, and only modeStudy makes goToStudy itself finish the activity.
     */
    private final int modeNone = 0;
    private final int modeFree = 1;
    private final int modeBuy = 2;
    private final int modeShare = 3;
    private final int modeStudy = 4;

    /**
     * Request code for ShareLessonActivity, and the result code it must return for
     * onActivityResult to create the order.
     */
    private final int requestShareLesson = 102;
    private final int resultOk = 1000;

    /**
     * Page index tracked by the page-change listener; goBack uses it to decide between leaving and
     * returning to the first tab.
     */
    private int currentTabIndex;
    /**
     * Set only by updateBuyState: 0 for an expired but renewable course, 1 for an open course with
     * unbought chapters. While it is 0 or 1, the buy button skips every other check and opens the
     * purchase dialog. Starts at -1 and is never reset by a reload.
     */
    private int purchaseState = -1;


    public static CourseDetailFragment newInstance() {
        return new CourseDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_v2;
    }

    /**
     * Order matters: the Intent extras must be read before trackPageEnter uses the title and id,
     * and views must be bound before showLoading and setListeners touch them. The load runs
     * asynchronously, so the listeners are in place before courseDetail exists. When the
     * "CourseDetailsCounsel" config value is "off", the consult entry is hidden.
     */
    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        readIntentExtras();
        bindViews();
        showLoading();
        setListeners();
        loadCourseDetail();
        trackPageEnter();

        //场景化帮助开关
        if ("off".equals(ConfigHelper.getValue("CourseDetailsCounsel"))) {
            serviceText.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        this.courseId = getActivity().getIntent().getLongExtra("COURSE_ID", 0);
        this.courseTitle = getActivity().getIntent().getStringExtra("course_title");
    }

    private void bindViews() {
        tabLayout = (TabLayout) findView(R.id.tl_course_detail);
        viewPager = (ViewPager) findView(R.id.viewPager);
        backButton = (ImageView) findView(R.id.btn_back);
        loadingProgress = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        networkErrorLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        auditionButton = (TextView) findView(R.id.tv_audition);
        buyButton = (TextView) findView(R.id.tv_buy_course);
        priceText = (TextView) findView(R.id.tv_price);
        serviceText = (TextView) findView(R.id.tv_service);
        bottomLayout = (LinearLayout) findView(R.id.ll_bottom);

    }

    private void showLoading() {
        loadingProgress.show();
    }

    private void hideLoading() {
        loadingProgress.hide();
    }

    /**
     * Links the tab strip and pager to each other and wires the bottom-bar buttons. Both buy and
     * trial first check isNoneRegisterState and show a register dialog instead of acting.
     */
    private void setListeners() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Tapping the error layout retries: it shows the spinner, hides itself and reloads;
        // loadCourseDetail's callbacks then hide the spinner and set the error state again.
        networkErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                networkErrorLayout.setVisibility(View.GONE);
                loadCourseDetail();
            }
        });

        serviceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the chat parameters from the study-page label plus the course title and a
                // course URL made from ShareDefaults.SHARE_URL and the id. It stores them and the
                // course id in AssistSession, starts the chat and logs a "COUNCEL_CLICK" event
                // tagged with the source page.
                j chatInfo = new j();
                chatInfo.a = getContext().getString(R.string.course_study_page) + courseTitle;
                chatInfo.g = ShareDefaults.SHARE_URL + "/course/" + courseId;
                ChatHelper.setChatParams(chatInfo);
                AssistSession.getInstance().setChatSession(chatInfo);
                AssistSession.getInstance().setCourseId(courseId);
                ChatHelper.startChat(getActivity());
                HashMap<String, String> map = new HashMap<>();
                map.put("from", "courseInfoPage");
                MobclickAgent.onEvent(getActivity(), "COUNCEL_CLICK", map);
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    AssistUtils.showRegisterDialog(getChildFragmentManager());
                } else {
                    handleBuyClick();
                    MobclickAgent.onEvent(getActivity(), "OPEN_COURSE_CLICK");
                }
            }
        });

        auditionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    AssistUtils.showRegisterDialog(getChildFragmentManager());
                } else {
                    // Trial path: for a sale type other than 1, free chapters are first opened
                    // through a zero-amount order in modeNone, which then launches study with
                    // canTry false and finishes. Without free chapters, or for sale type 1, it
                    // goes straight to study in modeStudy, which also finishes the activity.
                    if (courseDetail.getLessonseInfo().getPriceStrategy().getSaleType() != 1) {
                        List<Chapter> freeChapters = getFreeChapters();
                        if (!freeChapters.isEmpty()) {//存在试听章节
                            createOrder(freeChapters, modeNone);
                        } else {
                            goToStudy(modeStudy);
                        }
                    } else {
                        goToStudy(modeStudy);
                    }
                }
            }
        });
    }

    private List<Chapter> getFreeChapters() {
        return courseDetail.getCourseChapter().getFreeChapterList();
    }

    /**
     * Checks run in a fixed order and the first match wins. A renew or open-more state
     * (purchaseState 0 or 1) opens the dialog. An already-open course goes to onOpenSuccess
     * without an order. A missing price strategy shows a config error. Sale type 3 opens the share
     * screen for a result. A maximum price of 0 creates a free order in modeFree. Anything else
     * opens the purchase dialog.
     */
    private void handleBuyClick() {
        if (purchaseState == 0 || purchaseState == 1) {
            showBuyDialog();
            return;
        }
        if (courseDetail.getLessonseInfo().isOpen() ) {
            onOpenSuccess(modeFree);
            return;
        }
        PriceStrategy priceStrategy = courseDetail.getLessonseInfo().getPriceStrategy();
        if (priceStrategy == null) {
            showMessage("课程信息配置有误");
            return;
        }
        if (priceStrategy.getSaleType() == 3) {
            Intent intent = new Intent(getActivity(), ShareLessonActivity.class);
            intent.putExtra("COURSE_SHARE_CONFIG", priceStrategy.getShareConfig());
            startActivityForResult(intent, requestShareLesson);
            return;
        }
        if (priceStrategy.getMaxPrice() == 0) {
            createOrder(null, modeFree);
            return;
        }

        showBuyDialog();
    }

    /**
     * Copies course, chapter and price data into a CoursePayInfo for CourseBuyDialogFragment,
     * taking the cover URL from the first cover in the list. Sale type 1 gives the dialog the
     * simplified chapter list, any other type the fee-collecting chapters. With no price strategy,
     * neither chapters nor the package flag are set.
     */
    private void showBuyDialog() {
        CourseInfo lessonseInfo = courseDetail.getLessonseInfo();
        Chapter chapterList = courseDetail.getCourseChapter();
        final CoursePayInfo coursePayInfo = new CoursePayInfo();
        PriceStrategy priceStrategy = lessonseInfo.getPriceStrategy();
        coursePayInfo.setPriceStrategy(priceStrategy);
        coursePayInfo.setType(lessonseInfo.getType());
        coursePayInfo.setBuyChapterIds(lessonseInfo.getBuyChapterIds());
        coursePayInfo.setCourseId(lessonseInfo.getCourseId());
        coursePayInfo.setFreeChpters(chapterList.getFreeChapterList());
        coursePayInfo.setCourseTitle(lessonseInfo.getTitle());
        coursePayInfo.setProductType(lessonseInfo.getProductType());
        coursePayInfo.setCourseUrl(lessonseInfo.getCovers().get(0).getUrl());

        if (priceStrategy != null) {
            coursePayInfo.setHasPackage(priceStrategy.isHasPackage());
            if (priceStrategy.getSaleType() == 1) {
                coursePayInfo.setChapters(chapterList.getSimplizeChapterList());
            } else {
                coursePayInfo.setChapters(chapterList.getFeeCollectChapterList());
            }
        }
        // The dialog is shown on the activity's fragment manager, not the child manager, under the
        // tag "CourseBuyDialogFragment".
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(),
                new DialogHelper.DialogBuilder<DialogFragment>() {
                    @Override
                    public DialogFragment build() {
                        return CourseBuyDialogFragment.newInstance(coursePayInfo);
                    }
                }, "CourseBuyDialogFragment");
    }

    /**
     * Opens the course, or the given chapters, through a zero-amount order. If the detail, its
     * chapter tree or its course info is missing, it returns before showing the spinner and
     * nothing else happens. A null chapter list sends an empty sub-id list, as the free and share
     * paths do; the trial path sends the catalog ids of the free chapters.
     */
    private void createOrder(List<Chapter> chapters, final int mode) {
        OrderInfoRequest request = new OrderInfoRequest();
        if (courseDetail != null && courseDetail.getCourseChapter() != null && courseDetail.getLessonseInfo() != null) {
            List<Long> resultIds = new ArrayList<>();
            if (chapters != null) {
                for (Chapter chapter : chapters) {
                    resultIds.add(Long.valueOf(chapter.getCatalogId()));
                }
            }
            request.setResSubIds(resultIds);
            request.setResId(courseDetail.getLessonseInfo().getCourseId());
            request.setResType(courseDetail.getLessonseInfo().getType());
            request.setAmount(0);
        } else {
            return;
        }
        loadingProgress.show();
        // Runs the request on the io scheduler and handles the result on the main thread; success
        // hides the spinner and hands the mode to onOpenSuccess.
        orderSubscription = OrderPayApi.createOrderRx(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderInfoResponse>() {
            @Override
            public void call(OrderInfoResponse s) {
                loadingProgress.hide();
                onOpenSuccess(mode);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                loadingProgress.hide();
                // An error whose message contains the R.string.net text is shown as is. Any other
                // error shows a generic course-info message and reloads the detail, which also
                // recomputes the bottom bar.
                if (throwable.getMessage() != null && throwable.getMessage().contains(AppContext2.getString(R.string.net))) {
                    showMessage(throwable.getMessage());
                } else {
                    showMessage(AppContext2.getString(R.string.course_info_error));
                    loadCourseDetail();
                }

            }
        });
    }

    /**
     * Shows the success message, launches study in the given mode and finishes the activity, so
     * the screen closes after every successful open whatever the mode.
     */
    private void onOpenSuccess(int mode) {
        showMessage(AppContext2.getString(R.string.open_success));
        goToStudy(mode);
        getActivity().finish();
    }

    /**
     * The study screen gets the course id cast to int. canTry is true only for modeShare or
     * modeBuy, so the free and trial (modeNone) paths start it with canTry false. For example, a
     * completed share returns through onActivityResult as modeBuy and opens study with canTry
     * true.
     */
    private void goToStudy(int mode) {

        boolean canTry = mode == modeShare || mode == modeBuy;
        CourseStudyActivity.launch(getContext(), (int) courseDetail.getLessonseInfo().getCourseId(), canTry);
        if (mode == modeStudy) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1000 from the share screen (request 102) creates the order; any other
        // result, such as the user backing out, does nothing.
        if (resultCode == resultOk && requestCode == requestShareLesson) {
            createOrder(null, modeBuy);
        }
    }

    private void loadCourseDetail() {
        // defer postpones the blocking CourseApi call until subscription, so it runs on the io
        // scheduler rather than the calling thread. The checked BizException is wrapped in a
        // RuntimeException so it reaches the error callback like any other failure.
        detailSubscription = Observable.defer(new Func0<Observable<CourseDetail>>() {
            @Override
            public Observable<CourseDetail> call() {
                try {
                    return Observable.just(CourseApi.getCourseDetailWithEvaluate(courseId));
                } catch (BizException e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDetail>() {
                    @Override
                    public void call(CourseDetail detail) {
                        courseDetail = detail;
                        // Clearing first keeps the page list at exactly three when the load
                        // repeats after a retry or a failed order.
                        fragments.clear();
                        fragments.add(CourseDetailSubDetailFragment.newInstance(detail));
                        fragments.add(CourseDetailSubCatalogFragment.newInstance(getSaleType(detail),
                                detail.getCourseChapter()));
                        fragments.add(CourseDetailSubTeacherFragment.newInstance(detail.getLessonseInfo().getTeachers()));

                        // A fresh adapter is built on the child fragment manager for each load. An
                        // offscreen limit of 2 with three pages keeps every page alive from any
                        // position.
                        pagerAdapter = new CourseDetailPagerAdapter(getChildFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setOffscreenPageLimit(2);

                        // setupWithViewPager creates one tab per page titled from getPageTitle, so
                        // the custom tab views must be applied afterwards, tab by tab.
                        tabLayout.setupWithViewPager(viewPager);


                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            if (tab != null)
                                tab.setCustomView(pagerAdapter.getTabView(i));
                        }
                        tabLayout.setVisibility(View.VISIBLE);

                        // The bottom bar is computed before the spinner is hidden and the content
                        // made visible.
                        updateBuyState();
                        hideLoading();
                        showErrorState(false);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed load hides the pager and bottom bar and shows the tappable
                        // error layout.
                        hideLoading();
                        showErrorState(true);
                    }
                });
    }

    /**
     * Chooses the buy-button text and enabled state from the first matching branch, then decides
     * price visibility and whether the trial button shows. Because the sale-end check comes before
     * the renewable-expired check, an expired course with validType 3 whose sale has ended shows
     * the stop-sale text instead of renew. Each time check subtracts AssistSession's current
     * offset from the parsed date and compares the result with 0.
     */
    private void updateBuyState() {
        boolean showAudition = false;
        CourseInfo lessonseInfo = courseDetail.getLessonseInfo();
        boolean buttonEnabled = true;//购买按钮状态
        String priceText = "";//购买按钮文字
        boolean showPriceView = true; //价格是否显示
        boolean hasdBuy = true;
        PriceStrategy priceStrategy = lessonseInfo.getPriceStrategy();
        if (2 == lessonseInfo.getStatus()) {//课程已下架
            priceText = (AppContext2.getString(R.string.has_stop_sale));
            buttonEnabled = false;
        } else if (lessonseInfo.isOpen() && lessonseInfo.isValid()) {//已开通
            priceText = getString(R.string.has_buy);
            buttonEnabled = false;
            // For an open, valid course, any chapter with getHasBuy() of 0 re-enables the button
            // as open-more and sets purchaseState to 1. A null chapter tree leaves it bought and
            // disabled.
            Chapter chapter = courseDetail.getCourseChapter();
            if (null != chapter) {
                hasdBuy = true;
                for (Chapter curChapter : chapter.getChapters()) {
                    if (curChapter.getHasBuy() == 0) {
                        hasdBuy = false;
                        break;
                    }
                }
                if (!hasdBuy) {
                    buttonEnabled = true;
                    priceText = getString(R.string.open_more_course);
                    this.purchaseState = 1;
                }
            }
            showPriceView = false;
        } else if (lessonseInfo.isOpen() && !lessonseInfo.isValid() && 2 == lessonseInfo.getValidType()) {//已过期,不可续费
            priceText = getString(R.string.out_of_date);
            buttonEnabled = false;
        } else if (null != priceStrategy && null != priceStrategy.getSaleEndDate()
                && DateParser.parseTime(priceStrategy.getSaleEndDate()) - AssistSession.getInstance().getCurrentOffset() < 0) {//课程已下架
            priceText = AppContext2.getString(R.string.has_stop_sale);
            buttonEnabled = false;
        } else if (lessonseInfo.isOpen() && !lessonseInfo.isValid() && 3 == lessonseInfo.getValidType()) {//已过期，可续费
            priceText = getString(R.string.renew);
            this.purchaseState = 0;
            showPriceView = false;
            hasdBuy = false;
        } else if (!lessonseInfo.isOpen() && 2 == lessonseInfo.getValidType() && DateParser.parseTime(lessonseInfo.getValidDate())
                - AssistSession.getInstance().getCurrentOffset() < 0) {
            priceText = getString(R.string.out_of_date);
            buttonEnabled = false;
        } else if (lessonseInfo.getEnrolmentCount() >= lessonseInfo.getEnrolmentCountLimit()) {//已售罄
            priceText = AppContext2.getString(R.string.has_sold_out);
            buttonEnabled = false;
        } else if (null != priceStrategy && null != priceStrategy.getSaleBeginDate()
                && DateParser.parseTime(priceStrategy.getSaleBeginDate()) - AssistSession.getInstance().getCurrentOffset() > 0) {//售卖未开始
            priceText = AppContext2.getString(R.string.sale_is_about_to_begin);
            buttonEnabled = false;
        } else {
            // Only this fallthrough branch can leave the text empty: a paid course that is not a
            // share course keeps it empty here and gets the default open-course text below.
            if (priceStrategy != null && priceStrategy.getSaleType() == 3) {//分享课
                priceText = AppContext2.getString(R.string.share_open_course);
            } else if (priceStrategy == null || priceStrategy.getMaxPrice() == 0) {   //免费课
                priceText = AppContext2.getString(R.string.free_open_course);
            }
        }

        if (showPriceView) {//显示价格
            this.priceText.setVisibility(View.VISIBLE);
            // Prices are in hundredths. A minimum of 990 and a maximum of 1990 gives 990 / 100f =
            // 9.9, which is formatted and suffixed with " 起"; equal minimum and maximum show the
            // single price. A null strategy or a maximum of 0 shows the free text.
            if (priceStrategy != null && priceStrategy.getMaxPrice() != 0) {
                if (priceStrategy.getMinPrice() != priceStrategy.getMaxPrice()) {
                    this.priceText.setText(AppContext2.getFormatString(R.string.rmb_,
                            AssistUtils.formatPrice("" + priceStrategy.getMinPrice() / 100f) + " 起"));
                } else {
                    this.priceText.setText(AppContext2.getFormatString(R.string.rmb_,
                            AssistUtils.formatPrice("" + priceStrategy.getMaxPrice() / 100f)));
                }
            } else {
                this.priceText.setText(AppContext2.getString(R.string.free));
            }
        } else {
            this.priceText.setVisibility(View.GONE);
        }
        // The trial button is considered only for a non-zero maximum price, a present chapter tree
        // and hasdBuy still true. That excludes the renew branch and open courses with unbought
        // chapters.
        if (priceStrategy != null && priceStrategy.getMaxPrice() != 0 ) {//有收费章节
            Chapter liChapter=courseDetail.getCourseChapter();
            if(liChapter!=null&&hasdBuy) {
                List<Chapter> chapterList = liChapter.getChapters();
                // 预览功能中进行判断和清除可预览状态
                if(chapterList != null && chapterList.size()>0) {
                    buttonLoop:for(Chapter mChapter : chapterList) {
                        List<LessonResource> lessonResourceList = mChapter.getLessonResources();
                        if(lessonResourceList!=null && !lessonResourceList.isEmpty()){
                            // A preview-allowed chapter keeps the flag only if one of its
                            // resources has type 101 or 103; otherwise the scan clears it at the
                            // last index. Resources of types [102, 101] break at index 1 and keep
                            // the flag; [102] alone reaches the last index 0 and clears it. This
                            // changes the Chapter object in place.
                            if(mChapter.isAllowPreview()){
                                for(int i=0;i<lessonResourceList.size();i++){
                                    LessonResource mLessonResource = lessonResourceList.get(i);
                                    if(mLessonResource.getResourceType() == 101 || mLessonResource.getResourceType() == 103) {
                                        break ;
                                    }
                                    if(i == (lessonResourceList.size()-1)) {
                                        mChapter.setAllowPreview(false);
                                    }
                                }
                            }
                        }
                        // The first chapter that still allows preview, or any chapter when the
                        // minimum price is 0, shows the trial button if the buy button is enabled.
                        // It also ends the loop, so later chapters are neither checked nor
                        // cleared.
                        if(mChapter.isAllowPreview() || priceStrategy.getMinPrice()==0 ){
                            if(buttonEnabled) {
                                showAudition = true;
                                break buttonLoop;
                            }
                        }
                    }
                }
            }
        }

        // Branches that set no text fall back to the generic open-course label.
        if (TextUtils.isEmpty(priceText))
            priceText = getString(R.string.open_course);
        buyButton.setText(priceText);

        buyButton.setEnabled(buttonEnabled);
        if (showAudition) {//显示试听
            this.auditionButton.setVisibility(View.VISIBLE);
        } else {
            this.auditionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the error layout and the pager plus bottom bar; the tab strip's visibility
     * is not touched here.
     */
    private void showErrorState(boolean isShow) {
        if (isShow) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            networkErrorLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the sale type, or 0 when the detail, its course info or its price strategy is null,
     * which is caught as a NullPointerException. The catalog page receives this value.
     */
    private int getSaleType(CourseDetail detail) {
        int saleType = 0;
        try {
            saleType = detail.getLessonseInfo().getPriceStrategy().getSaleType();
        } catch (NullPointerException e) {
            saleType = 0;
        }
        return saleType;
    }

    /**
     * Serves pages straight from the fragments list, so the list must be filled before the adapter
     * is set. The titles array is loaded on first construction and then reused.
     */
    private class CourseDetailPagerAdapter extends FragmentPagerAdapter {

        public CourseDetailPagerAdapter(FragmentManager fm) {
            super(fm);

            if (tabTitles == null) {
                tabTitles = getContext().getResources().getStringArray(R.array.course_detail_tab);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        public View getTabView(int position) {
            // Each custom tab view is inflated without a parent and shows the title at the same
            // index.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_course_detail_custom, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_name);
            tv.setText(tabTitles[position]);
            return v;
        }
    }

    /**
     * Cancels any pending detail or order subscription so their callbacks no longer touch this
     * fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AssistSession.getInstance().setChatSession((j) null);//清除小能sdk殘留信息
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
            orderSubscription = null;
        }
    }

    /**
     * Index 2 is the teacher page in the fragments list; the null check covers events arriving
     * before the views are bound.
     */
    @ReceiveEvents(name = "CHANGE_TAB_TO_TEACHER")
    private void changeTabToTeacher(String flag) {
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }

    }

    /**
     * Index 1 is the catalog page.
     */
    @ReceiveEvents(name = "CHANGE_TAB_TO_CATALOG")
    private void changeTabToCatalog(String flag) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Opens the evaluations screen for this course id.
     */
    @ReceiveEvents(name = "JUMP_TO_EVALUATIONS")
    private void jumpToEvaluations(String flag) {
        EvaluationsActivity.launch(getActivity(), courseId);
    }

    /**
     * Back on the first tab leaves the screen; on any other tab it returns to the first tab.
     */
    public void goBack() {
        if (currentTabIndex == 0) {
            getActivity().finish();
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @ReceiveEvents(name = "COURSE_OPEN_SUCCESS")
    private void afterOpenCourse() {
        // If the course is already open, the activity just finishes. Otherwise the event is posted
        // again for the other screens (this one stops listening first, so it does not receive its
        // own re-post) and the study screen opens with canTry set.
        CourseInfo courseInfo = courseDetail.getLessonseInfo();

        if (courseInfo.isOpen()) {
            getActivity().finish();
        } else {
            EventBus2.unregister(this);
            EventBus2.postEvent(new String[]{"COURSE_OPEN_SUCCESS"});
            CourseStudyActivity.launch(getActivity(), (int) courseId, true);
            getActivity().finish();
        }
    }

    /**
     * Records the page entry by setting the chat parameters from the detail-page label plus title
     * and the course URL, without starting a chat, and logs "INTO_COURSE_DETAIL_EVENT". It needs
     * courseId and courseTitle, which readIntentExtras sets first.
     */
    private void trackPageEnter() {
        j chatInfo = new j();
        chatInfo.a = getContext().getString(R.string.course_detile_page) + courseTitle;
        chatInfo.g = ShareDefaults.SHARE_URL + "/course/" + courseId;
        ChatHelper.setChatParams(chatInfo);
        MobclickAgent.onEvent(getActivity(), "INTO_COURSE_DETAIL_EVENT");
    }

}
