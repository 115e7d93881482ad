/*
 * Shows a list of question categories (error, collected, note) with counts fetched from the
 * server, plus an advertisement placed either inside the list or in a separate view. initViews
 * binds the views, builds the list and requests first-party ads; if those return no items,
 * third-party ads are requested instead. For both kinds, isNearBottom decides placement: when
 * little screen room remains below the list the ad goes to the adapter, otherwise to adBanner or
 * adWebView. Third-party exposure and click reports come back through onAdExposed and onAdClicked
 * and are posted as a string list, and course ads in the banner lead to jump2CourseDetails. Counts
 * are refreshed on every resume and on the "eCourseChanged" bus event.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.hy.up91.android.edu.action.FetchQuestionCountAction;
import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.hy.up91.android.edu.view.adapter.QuestionTypeAdapter;
import com.nd.android.lesson.action.EnrollmentCheckAction;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.WealthActivity;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.listener.ICoursePermissionListener;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.listener.ILoadAdListener;
import com.nd.hy.android.hermes.assist.listener.IThirdAdListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DimenUtil;
import com.nd.hy.android.hermes.assist.util.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.StringListSubmitAction;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment implements QuestionTypeAdapter.QuestionTypeClickListener, IJump2CourseDetailsListener, IThirdAdListener {

    /**
     * Holds the manager created in initRecycler; onResume checks the RecyclerView's own manager,
     * not this field.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by initRecycler, and by refreshCounts when null; it receives both the counts and
     * in-list ads.
     */
    private QuestionTypeAdapter adapter;

    RecyclerView recyclerView;

    AdView adBanner;

    AdWebView adWebView;

    /**
     * These five values are passed unchanged to AdvertisementAction; displayStyle also goes to
     * adBanner and adWebView.
     */
    private int initialCount = 6;
    private int offset = 0;
    private int pageSize = 10;
    private boolean showAll = true;
    private int displayStyle = 7;
    public static final String TAG = MoreFragment.class.getSimpleName();

    public MoreFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list only if the RecyclerView has no manager; otherwise initViews has
        // already set it up, and counts are refreshed on every resume regardless.
        if(recyclerView.getLayoutManager() == null) {
            initRecycler();
        }
        refreshCounts();
    }

    private void loadAdvertisement() {
        postAction(new AdvertisementAction(initialCount, offset, pageSize, showAll, displayStyle), new RequestCallback<Advertisement>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Advertisement advertisement) {
                // A null result leaves both ad views as they are, and onFail below does nothing
                // either.
                if (advertisement != null) {
                    // The banner stays hidden until the listener reports a loaded ad.
                    adBanner.setVisibility(View.GONE);
                    if (advertisement.getItems() != null && advertisement.getItems().size() > 0) {
                        // Placement waits until onAdLoaded fires, so isNearBottom measures the
                        // list at load time rather than at request time.
                        advertisement.setiLoadAdListener(
                                new ILoadAdListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(final Advertisement advertisement) {
                                        if(isNearBottom()) {
                                            adapter.setAdvertisement(advertisement);
                                        } else {
                                            adBanner.setAdItems(advertisement.getItems(), displayStyle);
                                            // Course ads clicked in the banner reach
                                            // jump2CourseDetails through this listener.
                                            adBanner.setiJump2CourseDetailsListener(MoreFragment.this);
                                            adBanner.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onAdLoadFailed() {
                                        adBanner.setVisibility(View.GONE);
                                    }
                                }
                        );
                    } else {
                        // A null or empty item list falls back to third-party ads.
                        loadThirdPartyAds();
                    }
                }

            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }



    private void loadThirdPartyAds() {
        postAction(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(AdResDealResult adResDealResult) {
                // Requires a non-empty display list; an empty result shows nothing.
                if (adResDealResult != null && adResDealResult.getAdDisplayDataList() != null
                        && adResDealResult.getAdDisplayDataList().size() > 0) {
                    if (isNearBottom()) {
                        adapter.setAdResult(adResDealResult);
                        // In either placement this fragment is registered, so exposure and click
                        // reports reach onAdExposed and onAdClicked.
                        adapter.setThirdAdListener(MoreFragment.this);
                    } else {
                        adWebView.setVisibility(View.VISIBLE);
                        adWebView.loadAd(adResDealResult, displayStyle);
                        adWebView.setiThirdAdListener(MoreFragment.this);
                    }

                }
            }

            @Override
            public void onFail(RequestError error) {

            }
        });
    }


    private void submitTags(List<String> tags) {
        // The cast requires the list to be an ArrayList at run time, or it throws
        // ClassCastException; success and failure are both ignored.
        postAction(new StringListSubmitAction((ArrayList<String>) tags), new RequestCallback<None>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(None none) {

            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    private void refreshCounts() {
        // Without a network no request is made, and the displayed counts stay as they were.
        if (AssistUtils.isNetworkAvailable((Context) getActivity())) {

            postAction(new FetchQuestionCountAction(0, 1, -1), new RequestCallback<QuestionCountResult>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(QuestionCountResult questionCountResult) {
                    if (questionCountResult == null) {
                        return;
                    }

                    // Order matters: index 0 is error, 1 collected, 2 note, matching positions 0
                    // to 2 in onItemClick.
                    List<Integer> subjectCounts = new ArrayList<>();
                    subjectCounts.add(questionCountResult.getErrorQuestionCount());
                    subjectCounts.add(questionCountResult.getCollectQuestionCount());
                    subjectCounts.add(questionCountResult.getNoteQuestionCount());

                    // Counts are pushed and the list redrawn only through an adapter that already
                    // exists.
                    if (adapter == null) {
                        adapter = new QuestionTypeAdapter(getActivity(), MoreFragment.this);
                    } else {
                        adapter.setSubjectCounts(subjectCounts);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(RequestError error) {
                    // Failures are shown to the user as a message.
                    showMessage(error.getMessage());
                }
            });
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        adBanner = (AdView) findView(R.id.ad_banner);
        adWebView = (AdWebView) findView(R.id.ad_web_bander);
        recyclerView = (RecyclerView) findView(R.id.my_recycler_view);
        Log.i("@@", "more + after");
        // The list is set up before the ad request, so isNearBottom finds a layout manager when
        // the ad callbacks run.
        initRecycler();
        loadAdvertisement();
    }

    private void initRecycler() {
        // A fixed size lets adapter changes skip remeasuring the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionTypeAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    private void openWealth() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DISPLAY_TYPE", 0);
        openActivity(WealthActivity.class, null, false);
    }


    /**
     * Bus handler: any course change refetches the counts.
     */
    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(Course course) {
        refreshCounts();
    }


    @Override
    public void onItemClick(int position) {

        // Position 3 only shows a wait message; positions beyond 3 do nothing.
        switch (position) {
            case 0:
                openActivity(MyErrowQuestionActivity.class);
                break;
            case 1:
                showActivity(MyCollectionActivity.class);
                break;
            case 2:
                showActivity(MyNoteActivity.class);
                break;
            case 3:
                showMessage(getString(R.string.please_wait));
                break;
        }

    }


    /**
     * Returns true when the gap between the last row's bottom and the screen height less 56 dp is
     * smaller than 0.1875 of the screen width. For example, at 1080×1920 and density 3 that is 168
     * px and a 202 px threshold, so a row ending at y 1600 leaves 152 px and gives true. With no
     * children it returns false.
     */
    private boolean isNearBottom() {
        boolean isNeedShow = false;
        if(recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager().getChildCount() > 0) {
            final int pos[] = new int[2];
            // Reads the last attached child's top on screen, then adds the child's height so
            // pos[1] holds its bottom.
            recyclerView.getChildAt(recyclerView.getLayoutManager().getChildCount()-1).getLocationOnScreen(pos);
            int bottomY = pos[1];
            pos[1] = bottomY + recyclerView.getChildAt(recyclerView.getLayoutManager().getChildCount() - 1).getHeight();
            final int[] screenWH = ScreenUtil.getScreenSize(getActivity());
            int iconHeight = (int)(0.1875f * screenWH[0]);
            if(screenWH[1] - DimenUtil.dp2px(getActivity(), 56.0f) - pos[1] < iconHeight) {
                isNeedShow = true;
            }
        }
        return isNeedShow;
    }

    @Override
    public void jump2CourseDetails(long courseId, String title, String imageUrl, ICoursePermissionListener permissionListener) {
        // A null enrollment result does nothing; true opens the study screen, and false opens
        // course details with the id and title.
        postAction(new EnrollmentCheckAction(courseId), new RequestCallback<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        //已选课
                        CourseStudyActivity.start(getContext(), (int)courseId, false);
                    } else {
                        //未选课
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onAdExposed(List<String> urls) {
        // Exposure and click reports are posted the same way, through submitTags.
        submitTags(urls);
    }

    @Override
    public void onAdClicked(List<String> urls) {
        submitTags(urls);
    }
}
