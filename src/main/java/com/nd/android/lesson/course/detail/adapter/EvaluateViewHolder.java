/*
 * Binds one CourseEvaluate into a list row: avatar, nickname, star score, date, text, an optional
 * follow-up comment and an optional admin reply. It matches the preview part of
 * CourseEvaluateViewHolder, but it takes the evaluation directly. Strings, colors and the
 * formatting context come from AppContext2 instead of a constructor Context. initView caches the
 * child views once, and bindData sets each optional block's visibility on every call so recycled
 * rows show only their own extras.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class EvaluateViewHolder extends BaseItemHolder<CourseEvaluate> {

    private ImageView avatar;
    private TextView nicknameText;
    private TextView dateText;
    private StarView scoreView;
    private TextView contentText;
    private RelativeLayout additionalLayout;
    private TextView additionalText;
    private TextView replyText;
    private View bottomLine;


    public EvaluateViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) itemView.findViewById(R.id.tv_name);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        scoreView = (StarView) itemView.findViewById(R.id.sv_score);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        additionalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_additonal_evaluate);
        additionalText = (TextView) itemView.findViewById(R.id.tv_additional_evaluate);
        replyText = (TextView) itemView.findViewById(R.id.tv_reply_content);
        bottomLine = itemView.findViewById(R.id.v_bottom_line);
    }


    @Override
    public void bindData(CourseEvaluate courseEvaluate, int position) {
        // When present, the follow-up block shows the additional content inserted into the tag
        // template. When absent, the block is hidden through its outer layout.
        if (courseEvaluate.isHasAddition()) {
            additionalLayout.setVisibility(View.VISIBLE);
            additionalText.setVisibility(View.VISIBLE);
            additionalText.setText(AppContext2.getString(R.string.additional_comment_tag, courseEvaluate.getAdditionalContent()));
        } else {
            additionalLayout.setVisibility(View.GONE);
        }

        if (courseEvaluate.isHasExplain()) {
            replyText.setVisibility(View.VISIBLE);
            // The reply text is the prefix resource with the explain content appended directly.
            String replayContent = AppContext2.getString(R.string.admin_reply_content) + courseEvaluate.getExplainContent();
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(replayContent);
            // Colors exactly characters 0 to 6, whatever the prefix length is; setSpan throws if
            // the combined string is shorter than six characters.
            spanBuilder.setSpan(new ForegroundColorSpan(AppContext2.getColor(R.color.primary_color)), 0, 6, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(spanBuilder);
        } else {
            replyText.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously into the ImageView using the shared circular user-face
        // options.
        ImageLoader.getInstance().displayImage(courseEvaluate.getAvatarPath(), avatar, ImageLoaderHelper
                .CIRCLE_USER_fACE.getOptions());

        nicknameText.setText(courseEvaluate.getNickName());
        // Zero goes first, so the final call leaves StarView at this evaluation's score.
        scoreView.setScore(0);
        scoreView.setScore(courseEvaluate.getScore());
        // The stored create time is parsed before formatting, and the application context is
        // passed to TimeFormatter.
        dateText.setText(TimeFormatter.formatTime(AppContext2.getContext(), DateParser.parseTime(courseEvaluate.getCreateTime())));
        contentText.setText(courseEvaluate.getContent());
    }
}
