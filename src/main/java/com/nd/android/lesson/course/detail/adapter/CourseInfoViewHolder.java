/*
 * Fills the header row of a course detail page from a CourseInfo: title and optional subtitle,
 * hours, enrolment count, validity text, sale-status countdown, remaining places and a grid of
 * labels. The sale status comes from PriceFormatter.getSaleStatus; its timestamp field chooses
 * which status label is shown. Enrolment figures and the remaining places decide whether the whole
 * status block is hidden. Labels are collected into a list and shown through the nested
 * LabelAdapter as a four-column grid of plain text holders. Most views have their visibility set
 * on each bind, so a recycled row does not keep an earlier course's state.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.price.PriceFormatter;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.util.CourseRecommendedMapper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.PageTitleInfo;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseInfoViewHolder extends BaseItemHolder<CourseInfo> {


    private TextView titleText;
    private TextView subTitleText;
    private TextView studyHoursText;
    private TextView signCountText;
    private TextView awayFromStopSaleText;
    private TextView validTimeText;
    private TextView remainPlacesText;
    private RecyclerView labelsView;

    private RelativeLayout saleStatusLayout;
    private TextView awayFromStopSaleStrText;
    private LinearLayout saleStatusContainer;
    private RelativeLayout remainLayout;
    private Context context;


    public CourseInfoViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        titleText = (TextView) itemView.findViewById(R.id.tv_title);
        subTitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
        studyHoursText = (TextView) itemView.findViewById(R.id.tv_study_hours);
        signCountText = (TextView) itemView.findViewById(R.id.tv_sign_count);
        validTimeText = (TextView) itemView.findViewById(R.id.tv_valid_time);
        awayFromStopSaleText = (TextView) itemView.findViewById(R.id.tv_away_from_stop_sale);
        remainPlacesText = (TextView) itemView.findViewById(R.id.tv_remain_places);
        labelsView = (RecyclerView) itemView.findViewById(R.id.rv_label);
        awayFromStopSaleStrText = (TextView) itemView.findViewById(R.id.tv_away_from_stop_sale_str);
        saleStatusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sale_status);
        saleStatusContainer = (LinearLayout) itemView.findViewById(R.id.ll_sale_status);
        remainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_remain);
    }

    @Override
    public void bindData(CourseInfo value, int position) {
        titleText.setText(value.getTitle());
        // An empty or null subtitle hides the view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(value.getSubTitle())) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(value.getSubTitle());
        }
        studyHoursText.setText(AppContext2.getString(R.string.course_hour, value.getHours()));
        // Shows the display enrolment count. This is a separate getter from getEnrolmentCount,
        // which the limit check below uses.
        signCountText.setText(String.valueOf(value.getShowEnrolmentCount()));

        // 有效期
        if (value.getValidType() == 2) {
            // Validity type 2 prints the parsed valid date as year-month-day, type 3 fills the
            // days-after-purchase template with getValidDays, and type 1 shows the fixed forever
            // text. Any other type sets nothing, so the view keeps whatever text it had before.
            validTimeText.setText(TimeFormatter.formatDate(DateParser.parseDate(value.getValidDate()), "yyyy-MM-dd"));
        } else if (value.getValidType() == 3) {
            String tips = String.format(context.getString(R.string.effective_days_after_buy), value.getValidDays());
            validTimeText.setText(tips);
        } else if (value.getValidType() == 1) {
            validTimeText.setText(R.string.forever);
        }

        // 时间和剩余位数
        saleStatusContainer.setVisibility(View.VISIBLE);
        // The container was just forced visible because the branches below may hide it, and a
        // recycled row could still have it gone from an earlier bind.
        PageTitleInfo titleInfo = PriceFormatter.getSaleStatus(value.getPriceStrategy());
        // Timestamps 0 and 3 both show the countdown layout with getPageTitle as its value. They
        // differ only in the label: the start-of-sale string for 0, the stop-of-sale string for 3.
        if (titleInfo.getTimeStamp() == 0) {
            saleStatusLayout.setVisibility(View.VISIBLE);
            awayFromStopSaleStrText.setText(context.getString(R.string.away_from_start_sale));
            awayFromStopSaleText.setText(titleInfo.getPageTitle());
        } else if (titleInfo.getTimeStamp() == 3) {
            saleStatusLayout.setVisibility(View.VISIBLE);
            awayFromStopSaleStrText.setText(context.getString(R.string.away_from_stop_sale));
            awayFromStopSaleText.setText(titleInfo.getPageTitle());
        } else if (((titleInfo.getTimeStamp() == 1)) || (value.getEnrolmentCount() >= value.getEnrolmentCountLimit
                ()) || (value.getRemainPlace() >= 100)) {
            // Reached when the timestamp is neither 0 nor 3 and any one of these holds: timestamp
            // 1, enrolment at or over its limit, or at least 100 remaining places. For example,
            // timestamp 2 with 50 of 50 enrolled hides the whole block, while timestamp 2 with 10
            // of 50 enrolled and 40 places left falls through to the else.
            saleStatusContainer.setVisibility(View.GONE);
        } else {
            // Only the countdown layout is hidden here, and the container stays visible.
            saleStatusLayout.setVisibility(View.GONE);
        }

        // Remaining places show only below 100, the same threshold as the status check above: 99
        // is shown through the person template, while 100 or more hides the row.
        if (value.getRemainPlace() < 100) {
            remainLayout.setVisibility(View.VISIBLE);
            remainPlacesText.setText(String.format(context.getString(R.string.person_x), value.getRemainPlace()));
        } else {
            remainLayout.setVisibility(View.GONE);
        }

        // 标签
        List<String> labels = new ArrayList<>();
        // The live-course tag is added first when live type is 1, so it always leads the grid. The
        // comma-separated custom labels follow in their given order.
        if (value.getLiveType() == 1) {
            labels.add(context.getString(R.string.live_course));
        }

        if (!TextUtils.isEmpty(value.getLabels())) {
            // String.split drops trailing empty pieces but keeps inner ones, so "a,,b," gives a,
            // an empty label and b. Nothing is trimmed, so a space after a comma stays in the
            // label text.
            List<String> customLabels = Arrays.asList(value.getLabels().split(","));
            labels.addAll(customLabels);
        }

        // An empty list hides the grid. Otherwise a new four-column layout manager and a new
        // adapter are built on every bind.
        if (labels.isEmpty()) {
            labelsView.setVisibility(View.GONE);
        } else {
            labelsView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            labelsView.setLayoutManager(layoutManager);
            labelsView.setAdapter(new LabelAdapter(labels));
        }
    }


    /**
     * Declared as an inner class so it can use the outer holder's context to inflate label items.
     * It keeps the list returned by CourseRecommendedMapper.wrapList for the labels it was given.
     */
    class LabelAdapter extends RecyclerView.Adapter {
        private List<String> labels;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is not used, because there is only one item layout.
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createItemViewHolder returns a LabelViewHolder for every view
            // type.
            bindItemViewHolder((LabelViewHolder) holder, position);
        }


        public LabelAdapter(List<String> labels) {
            this.labels = CourseRecommendedMapper.wrapList(labels);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        public LabelViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_custom_label, parent, false);
            return new LabelViewHolder(view);
        }

        public void bindItemViewHolder(LabelViewHolder holder, int position) {
            holder.bindData(labels.get(position), position);
        }


        @Override
        public int getItemCount() {
            // Reports zero items when the stored list is null.
            return labels == null ? 0 : labels.size();
        }

        /**
         * Shows one text label per grid cell. The TextView is looked up once in initView and
         * receives each label string on bind.
         */
        class LabelViewHolder extends BaseItemHolder<String> {

            private TextView nameText;

            public LabelViewHolder(View itemView) {
                super(itemView);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void initView(View itemView) {
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
            }

            @Override
            public void bindData(String value, int position) {
                nameText.setText(value);
            }
        }
    }
}
