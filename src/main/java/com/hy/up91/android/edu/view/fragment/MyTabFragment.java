/*
 * Drives the personal-center tab: initialize looks up every view, sets the day/night label and red
 * dot, wires the click listeners, and shows a login prompt for unregistered users. Each onResume
 * reloads the cached PersonalInfo from PersonalInfoStore and binds it, and falls back to a network
 * fetch that saves and binds the result when nothing is cached. When the network is up, onResume
 * also refreshes the wrong-question, collection and note counts through an Rx subscription. That
 * subscription is held in countSubscription so that a new refresh or onDestroyView can cancel it.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.hy.up91.android.edu.action.FetchPersonalInfoAction;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.view.activity.ContainerActivity;
import com.hy.up91.android.edu.view.activity.MyCollectionActivity;
import com.hy.up91.android.edu.view.activity.MyErrowQuestionActivity;
import com.hy.up91.android.edu.view.activity.MyMsgActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.hy.up91.android.edu.view.activity.PersonalInfoActivity;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.nd.android.lesson.course.mine.MyCourseActivity;
import com.nd.android.lesson.course.store.PersonalInfoStore;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.view.activity.WealthActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.fragment.ShareFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.umeng.analytics.MobclickAgent;
import com.up591.android.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;
import com.up91.android.exercise.util.RefreshProcessUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment is its own click and pull-to-refresh listener, so onClick dispatches on view ids
 * and onRefresh just reruns the count refresh.
 */
public class MyTabFragment extends AssistFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * The view fields are filled only by findViews, so they stay null until initialize has run.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView headerImage;
    TextView nameText;
    TextView accountText;
    LinearLayout wrongQuestionLayout;
    LinearLayout collectionLayout;
    LinearLayout noteLayout;
    TextView wrongCountText;
    TextView collectionCountText;
    TextView noteCountText;
    RelativeLayout myInfoLayout;
    TextView expressText;
    TextView wealthText;
    TextView nightText;
    TextView shareText;
    TextView downloadText;
    TextView myCourseText;
    TextView myBookText;
    TextView messageText;
    TextView messageCountText;
    TextView settingText;
    View redDotView;
    /**
     * The profile bound to the header; each resume replaces it with whatever
     * PersonalInfoStore.load returns, and a successful network fetch replaces it again.
     */
    private PersonalInfo personalInfo;
    /**
     * The count request in flight; a second refresh or the view being destroyed unsubscribes it so
     * its callbacks stop reaching the views.
     */
    private Subscription countSubscription;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_my_tab;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // findViews must come first, because updateNightState and bindClickListeners dereference
        // the fields it fills.
        findViews();
        updateNightState();
        bindClickListeners();

        // An unregistered user sees login text in the header instead of profile data, and onResume
        // skips the profile load for them.
        if (AssistModule.INSTANCE.isNoneRegisterState()) {
            showLoginPrompt();
        }
    }

    private void updateNightState() {
        if (NightModeHelper.isNightMode()) {
            nightText.setText(getString(R.string.night));
        } else {
            nightText.setText(getString(R.string.day));
        }

        // The red dot marks the night toggle as new until it is tapped; onClick then calls
        // markFeatureSeen with the same string key, so this check hides the dot from then on.
        if (AssistUtils.isNewFeature(getActivity(), getString(R.string.night))) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached profile wins: the store is read on every resume, and the network fetch runs
        // only when nothing is cached.
        if (!AssistModule.INSTANCE.isNoneRegisterState()) {
            loadLocalPersonalInfo();

            if (personalInfo != null) {
                bindPersonalInfo();
            } else {
                loadPersonalInfo();
            }
        }

        // Counts refresh whether or not the user is logged in, but only with a network; without
        // one the count labels keep their previous text.
        if (AssistUtils.isNetworkAvailable(getActivity())) {
            refreshCounts();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view is torn down stops the Rx callbacks from writing to TextViews
        // of a destroyed layout; nulling the field lets the next refreshCounts start clean.
        if (countSubscription != null) {
            countSubscription.unsubscribe();
            countSubscription = null;
        }
        super.onDestroyView();
    }

    private void bindPersonalInfo() {
        // Uses the application context, so the load follows the app's lifecycle rather than the
        // fragment's. The placeholder shows until the URL loads, and the image is cropped to a
        // circle.
        Glide.with(AppContext.getContext())
                .load(personalInfo.getImageUrl())
                .placeholder(R.drawable.user_face_default_circle)
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(AppContext.getContext()))
                .into(headerImage);

        nameText.setText(personalInfo.getNickName());
        accountText.setText(personalInfo.getUserName());
    }

    /**
     * Lets other code push the unread count. A count of zero or less leaves the badge unchanged;
     * only tapping the message row hides the badge again.
     */
    public void setMessageCount(int count) {
        if (count > 0) {
            messageCountText.setVisibility(View.VISIBLE);
            messageCountText.setText(String.valueOf(count));
        }
    }

    private void loadPersonalInfo() {
        if (AssistUtils.isNetworkAvailable(getActivity())) {
            // On success, the current session's user id is stamped onto the info before it is
            // saved, so the stored record is tied to the logged-in user. A null result or a
            // failure leaves the header as it was.
            sendRequest(new FetchPersonalInfoAction(), new RequestCallback<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo info) {
                    if (info != null) {
                        info.setUid(AssistModule.INSTANCE.getUserState().getUserId());
                        PersonalInfoStore.save(info);
                        personalInfo = info;
                        bindPersonalInfo();
                    }
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {

                }
            });
        }
    }

    private void loadLocalPersonalInfo() {
        // A null result makes onResume fall back to the network fetch.
        personalInfo = PersonalInfoStore.load();
    }

    private void showLoginPrompt() {
        headerImage.setImageResource(R.drawable.ic_personal_center_unlogin);
        nameText.setText(getString(R.string.login_and_register));
        accountText.setText(getString(R.string.login2_91up));
    }

    private void bindClickListeners() {
        wrongQuestionLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        myCourseText.setOnClickListener(this);
        myBookText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        myInfoLayout.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        expressText.setOnClickListener(this);
        nightText.setOnClickListener(this);
        wealthText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        // A pull gesture calls onRefresh, which reruns refreshCounts.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.srl_my_fragment);
        // The colours are resolved through theme attributes, so the spinner matches whichever of
        // day or night mode is active.
        swipeRefreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));

        headerImage = (ImageView) findView(R.id.iv_header);
        nameText = (TextView) findView(R.id.tv_left_drawer_name);
        accountText = (TextView) findView(R.id.tv_left_drawer_account);

        wrongQuestionLayout = (LinearLayout) findView(R.id.ll_wrong_question);
        collectionLayout = (LinearLayout) findView(R.id.ll_collection);
        noteLayout = (LinearLayout) findView(R.id.ll_note);
        wrongCountText = (TextView) findView(R.id.tv_wrong_count);
        collectionCountText = (TextView) findView(R.id.tv_collection_count);
        noteCountText = (TextView) findView(R.id.tv_note_count);

        myCourseText = (TextView) findView(R.id.tv_my_course);
        myBookText = (TextView) findView(R.id.tv_my_book);
        downloadText = (TextView) findView(R.id.tv_download_courses);
        myInfoLayout = (RelativeLayout) findView(R.id.rl_my_info);
        expressText = (TextView) findView(R.id.tv_express);
        wealthText = (TextView) findView(R.id.tv_wealth);
        nightText = (TextView) findView(R.id.tv_night);
        shareText = (TextView) findView(R.id.tv_share);
        messageText = (TextView) findView(R.id.tv_message);
        messageCountText = (TextView) findView(R.id.tv_message_count);
        settingText = (TextView) findView(R.id.tv_setting);

        redDotView = findView(R.id.v_red_dot);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The profile and wealth rows need a registered user and show a login dialog otherwise;
        // the profile screen is started for a result with request code 1.
        if (id == R.id.rl_my_info) {
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(getChildFragmentManager());
            } else {
                startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 1);
            }
        } else if (id == R.id.tv_download_courses) {
            MobclickAgent.onEvent(getContext(), "MY_DOWNLOAD_COURSE_CLICK");
            ContainerActivity.start(getActivity(), MenuFragmentTag.OffLineCourseFragment, null);
        } else if (id == R.id.tv_express) {
            // The express_url format string is filled with AppConfig.EXPRESS_URL_ARG and passed,
            // together with a title, to AdvertisementActivity.
            String url = getString(R.string.express_url, AppConfig.EXPRESS_URL_ARG);
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.experess_check));
            bundle.putString("url", url);
            openActivityWithExtras(AdvertisementActivity.class, bundle, false);
        } else if (id == R.id.tv_wealth) {
            if (AssistModule.INSTANCE.isNoneRegisterState()) {
                AssistUtils.showLoginDialog(getChildFragmentManager());
            } else {
                openActivityWithExtras(WealthActivity.class, null, false);
            }
        } else if (id == R.id.tv_night) {

            // Tapping the night label flips and applies the theme, then clears the new-feature dot
            // once and records it as seen.
            toggleNightMode();

            if (redDotView.getVisibility() == View.VISIBLE) {
                redDotView.setVisibility(View.GONE);
                AssistUtils.markFeatureSeen(getActivity(), getString(R.string.night));
            }
        } else if (id == R.id.tv_share) {
            // The share sheet goes through the child fragment manager, and ShareSDK is initialised
            // again on each tap.
            new ShareFragment().show(getChildFragmentManager(), ShareFragment.TAG);
            ShareSDK.initSDK(AppContext.getContext());
        } else if (id == R.id.ll_wrong_question) {
            openActivity(MyErrowQuestionActivity.class);
        } else if (id == R.id.ll_collection) {
            openActivity(MyCollectionActivity.class);
        } else if (id == R.id.ll_note) {
            openActivity(MyNoteActivity.class);
        } else if (id == R.id.tv_my_course) {
            MyCourseActivity.start(getActivity());
        } else if (id == R.id.tv_my_book) {
            // The books row only shows a coming-soon message.
            showMessage("即将推出，敬请期待！");
        } else if (id == R.id.tv_message) {
            openActivity(MyMsgActivity.class);
            // Opening messages hides the unread badge that setMessageCount may have shown.
            if (messageCountText.getVisibility() == View.VISIBLE) {
                messageCountText.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_setting) {
            openActivity(SettingActivity.class);
        }
    }

    private void toggleNightMode() {
        NightModeHelper.toggleMode();
        NightModeHelper.applyTheme(getActivity());
    }

    private void refreshCounts() {
        // The spinner is turned on before any earlier request is cancelled. A cancelled request
        // never calls back, so the new subscription is the one that turns the spinner off.
        setRefreshing(true);
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        // Fetches with the fixed arguments shown on the io scheduler and delivers on the main
        // thread, because both callbacks write to views.
        countSubscription = RefreshProcessUtils.fetchRefreshQuestion(0, 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RefreshQuestion>() {
                    @Override
                    public void call(RefreshQuestion refreshQuestion) {
                        // The spinner stops even when the result or its spread data is null, and
                        // the counts then keep their old text. The error count comes from
                        // getSmartErrorCount, collections from getMarkcount and notes from
                        // getNotecount.
                        MyTabFragment.this.setRefreshing(false);
                        if (refreshQuestion != null) {
                            AnswerSpreadData answerSpreadData = refreshQuestion.getAnswerSpreadData();
                            if (answerSpreadData != null) {
                                wrongCountText.setText(String.valueOf(answerSpreadData.getSmartErrorCount()));
                                collectionCountText.setText(String.valueOf(answerSpreadData.getMarkcount()));
                                noteCountText.setText(String.valueOf(answerSpreadData.getNotecount()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors also stop the spinner and show the throwable's message to the
                        // user.
                        MyTabFragment.this.setRefreshing(false);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshCounts();
    }

    /**
     * The change is posted rather than applied at once. Two calls made close together, such as
     * true and then false, each wait 50 ms from their own post, so they still apply in the order
     * they were made.
     */
    public void setRefreshing(final boolean refreshing) {
        // Apply the refresh state after a short delay
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        }, 50);
    }
}
