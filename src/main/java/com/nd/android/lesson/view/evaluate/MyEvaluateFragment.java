/*
 * Shows the user's own evaluation of a course: avatar, name, time, star score, text, any
 * additional comment and any administrator reply. It binds an evaluation passed in its arguments
 * or fetches one, and fetches again on a swipe-to-refresh or an UPDATE_EVALUATE_DATA event.
 * Tapping the input hint opens CommentEditDialogFragment for adding a comment. Each bind that
 * finds an unread, non-empty reply sends a request to mark it read.
 */
package com.nd.android.lesson.view.evaluate;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.client.CourseEvaluateApi;
import com.nd.android.lesson.view.fragment.CommentEditDialogFragment;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.base.FragmentBuilder;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 己的课程评价页面
 */
public class MyEvaluateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ImageView avatarView;
    TextView nameText;
    TextView dateText;
    StarView scoreView;
    TextView contentText;
    RelativeLayout additionalLayout;
    TextView additionalText;
    TextView inputHintText;
    TextView replyContentText;
    ProgressBarCircularIndeterminate progressBar;
    SwipeRefreshLayout refreshLayout;
    /**
     * Read from the arguments written by newInstance; courseEvaluate may be null, in which case
     * afterCreate fetches it.
     */
    @Restore(value = "COURSE_ID")
    private int courseId;
    @Restore(value = "course_evaluate")
    private CourseEvaluate courseEvaluate;

    public MyEvaluateFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_evaluate;
    }

    public static MyEvaluateFragment newInstance(int courseId, CourseEvaluate courseEvaluate) {
        return FragmentBuilder.of(new MyEvaluateFragment())
                .putInt("COURSE_ID", courseId)
                .putSerializable("course_evaluate", courseEvaluate)
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstance) {
        super.afterCreate(savedInstance);
        initViews();
        // Binds the passed evaluation without a network call, or loads it when none was given.
        if (courseEvaluate == null) {
            loadEvaluate();
        } else {
            bindEvaluate(courseEvaluate);
        }
    }

    /**
     * Used both at start and by onRefresh; it stops the progress bar and the refresh spinner in
     * either outcome, so the spinner does not stay on after a reply.
     */
    private void loadEvaluate() {
        CourseEvaluateApi.getMyCourseEvaluateRx(courseId)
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
                        refreshLayout.setRefreshing(false);
                        // A null result leaves the content already on screen unchanged; a non-null
                        // one replaces the field, so later binds use the newest data.
                        if (courseEvaluate != null) {
                            MyEvaluateFragment.this.courseEvaluate = courseEvaluate;
                            bindEvaluate(MyEvaluateFragment.this.courseEvaluate);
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
                        refreshLayout.setRefreshing(false);
                        // Content already on screen stays; only the error message is shown.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * Marks the admin reply of evaluateId as read (PUT read_explain). Success is ignored; only
     * failures are shown.
     */
    private void markExplainRead(int evaluateId) {
        CourseEvaluateApi.deleteCourseEvaluateRx(evaluateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Void aVoid) {
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void bindEvaluate(final CourseEvaluate courseEvaluate) {
        // The additional-comment area is visible in both branches: it shows the added comment when
        // one exists, otherwise the hint that invites adding one.
        if (courseEvaluate.isHasAddition()) {
            additionalLayout.setVisibility(View.VISIBLE);
            inputHintText.setVisibility(View.GONE);
            additionalText.setVisibility(View.VISIBLE);
            additionalText.setText(getString(R.string.additional_comment_tag, courseEvaluate.getAdditionalContent()));
        } else {
            additionalLayout.setVisibility(View.VISIBLE);
            additionalText.setVisibility(View.GONE);
            inputHintText.setVisibility(View.VISIBLE);
        }
        if (courseEvaluate.isHasExplain()) {
            replyContentText.setVisibility(View.VISIBLE);
            // The reply line is the localized prefix followed by the reply content.
            String text = getString(R.string.admin_reply_content) + courseEvaluate.getExplainContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // Colors the fixed range 0 to 6 of the combined text, so exactly the first six
            // characters are highlighted whatever the prefix length.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(NightModeHelper.getAttrColor(R.attr.color_drawer_course)),
                    0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyContentText.setText(spannableStringBuilder);
        } else {
            replyContentText.setVisibility(View.GONE);
        }
        // Loads the avatar asynchronously with the circular face display options.
        ImageLoader.getInstance().displayImage(courseEvaluate.getAvatarPath(), avatarView, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        nameText.setText(courseEvaluate.getNickName());
        scoreView.setScore(courseEvaluate.getScore());
        String finalTime;
        // Any parse or format failure falls back to showing the raw createTime text.
        try {
            finalTime = TimeFormatter.format(getContext(), DateParser.parse(courseEvaluate.getCreateTime()));
        } catch(Exception e){
            finalTime = courseEvaluate.getCreateTime();
        }
        dateText.setText(finalTime);
        contentText.setText(courseEvaluate.getContent());
        //添加评论
        inputHintText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the dialog in add-comment mode (isCommentEdit false) for this evaluation's
                // id.
                showEditDialog(false, courseEvaluate.getId());
            }
        });
        // Marks the reply read only when its status is 0 and its content is non-empty; because
        // this runs on each bind, a refresh that still reports 0 sends the request again.
        if (courseEvaluate.getExplainReadStatus() == 0 && !TextUtils.isEmpty(courseEvaluate.getExplainContent())) {
            markExplainRead(courseEvaluate.getId());
        }
    }

    private void showEditDialog(final boolean isCommentEdit, final int evaluateId) {
        // Builds the dialog with the comment mode, evaluation id and course id as arguments and
        // shows it under a fixed tag.
        DialogUtils.show(getFragmentManager(), new DialogUtils.DialogBuilder<DialogFragment>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DialogFragment build() {
                DialogFragment dialogFragment = new CommentEditDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_COMMENT_EDIT", isCommentEdit);
                bundle.putInt("EVALUATE_ID", evaluateId);
                bundle.putInt("COURSE_ID", courseId);
                dialogFragment.setArguments(bundle);
                return dialogFragment;
            }
        }, "CommentEditDialogFragment");
    }

    /**
     * Any UPDATE_EVALUATE_DATA event triggers the same reload as a swipe.
     */
    @ReceiveEvents(name = "UPDATE_EVALUATE_DATA")
    public void updateComment() {
        onRefresh();
    }

    private void initViews() {
        avatarView = (ImageView) getView().findViewById(R.id.iv_avatar);
        nameText = (TextView) getView().findViewById(R.id.tv_name);
        dateText = (TextView) getView().findViewById(R.id.tv_date);
        scoreView = (StarView) getView().findViewById(R.id.sv_score);
        contentText = (TextView) getView().findViewById(R.id.tv_content);
        additionalLayout = (RelativeLayout) getView().findViewById(R.id.rl_additonal_evaluate);
        additionalText = (TextView) getView().findViewById(R.id.tv_additional_evaluate);
        inputHintText = (TextView) getView().findViewById(R.id.tv_input_hint);
        replyContentText = (TextView) getView().findViewById(R.id.tv_reply_content);
        progressBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.srl_my_comment);
        // Spinner colors come from theme attributes so they follow night mode.
        refreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Sets the spinner explicitly, since updateComment also calls this without any swipe
        // gesture.
        refreshLayout.setRefreshing(true);
        loadEvaluate();
    }

}
