/*
 * Renders the evaluation summary row of a course detail page from a CourseDetail: the total
 * evaluation count plus a preview of the first evaluation in the list, with its optional follow-up
 * comment and optional admin reply. initView caches every child view and wires the count header to
 * post a string event on EventBus2. bindData reads only the CourseEvaluate part of the detail.
 * Every string, color and time format comes from the Context passed to the constructor.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CourseEvaluateViewHolder extends BaseItemHolder<CourseDetail> {

    private TextView countText;
    private ImageView avatar;
    private TextView nameText;
    private TextView dateText;
    private StarView scoreView;
    private TextView contentText;
    private TextView replyText;
    private RelativeLayout totalLayout;
    private RelativeLayout additionalLayout;
    private TextView additionalText;
    private View bottomLine;
    private Context context;

    /**
     * The context is kept for the resource lookups and time formatting in bindData.
     */
    public CourseEvaluateViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        countText = (TextView) itemView.findViewById(R.id.tv_count);
        totalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_total);
        // Tapping the count header posts an event with no payload, so no course data travels with
        // it.
        totalLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                EventBus2.post("JUMP_TO_EVALUATIONS");
            }
        });
        avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        scoreView = (StarView) itemView.findViewById(R.id.sv_score);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        additionalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_additonal_evaluate);
        additionalText = (TextView) itemView.findViewById(R.id.tv_additional_evaluate);
        replyText = (TextView) itemView.findViewById(R.id.tv_reply_content);
        bottomLine = itemView.findViewById(R.id.v_bottom_line);
    }

    @Override
    public void bindData(CourseDetail courseDetail, int position) {
        // Requires at least one evaluation item; an empty list throws here.
        CourseEvaluate courseEvaluate = courseDetail.getCourseEvaluate().getItems().get(0);
        // The template is filled with the summary's total count rather than the size of the items
        // list, so the count can exceed the single evaluation previewed below.
        countText.setText(String.format(context.getString(R.string.total_evaluate_count_x), courseDetail.getCourseEvaluate().getCount()));
        // Each optional block is shown or hidden explicitly on every bind, because a recycled
        // holder may still carry the visibility left by a previous row.
        if (courseEvaluate.isHasAddition()) {
            additionalLayout.setVisibility(View.VISIBLE);
            additionalText.setVisibility(View.VISIBLE);
            additionalText.setText(context.getString(R.string.additional_comment_tag, courseEvaluate
                    .getAdditionalContent()));
        } else {
            additionalLayout.setVisibility(View.GONE);
        }

        if (courseEvaluate.isHasExplain()) {
            replyText.setVisibility(View.VISIBLE);
            // The reply line is the prefix resource followed directly by the explain content, with
            // no separator added here.
            String replayContent = context.getString(R.string.admin_reply_content) + courseEvaluate.getExplainContent();
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(replayContent);
            // The colored range is fixed at the first six characters, whatever the prefix length
            // is; setSpan throws if the combined string is shorter than six characters.
            spanBuilder.setSpan(new ForegroundColorSpan(context.getResources()
                    .getColor(R.color.primary_color)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyText.setText(spanBuilder);
        } else {
            replyText.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously through Universal Image Loader using the shared circular
        // user-face display options.
        ImageLoader.getInstance().displayImage(courseEvaluate.getAvatarPath(), avatar, ImageLoaderHelper
                .CIRCLE_USER_fACE.getOptions());

        nameText.setText(courseEvaluate.getNickName());
        // Zero is set first, so the last value StarView receives is this evaluation's score.
        scoreView.setScore(0);
        scoreView.setScore(courseEvaluate.getScore());
        // The stored create time is parsed by DateParser first, and the result is formatted with
        // the holder's context.
        dateText.setText(TimeFormatter.formatTime(context, DateParser.parseTime(courseEvaluate.getCreateTime())));
        contentText.setText(courseEvaluate.getContent());
    }

}
