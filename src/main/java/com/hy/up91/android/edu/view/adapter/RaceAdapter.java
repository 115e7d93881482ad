/*
 * Shows a mixed list of finished race results grouped under date headers. Each item's runtime
 * class picks the view type: a String is a header and a FinishRace is a result. The items list is
 * kept by reference from the constructor, so changes the caller makes show up once the caller
 * notifies. Result rows show the title, start time, correct rate, the user's position and a rank
 * icon based on how many participants finished behind the user. A tap on a result row calls the
 * listener directly, while a tap on a header row is forwarded only when its tv_display_all_item
 * view is visible and a listener is set.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.up591.android.R;
import com.up91.android.exercise.service.model.race.FinishRace;

import java.text.DecimalFormat;
import java.util.List;

public class RaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<Object> items;
    private DecimalFormat rateFormat;
    private ItemClickListener clickListener;

    public RaceAdapter(Context context, List<Object> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.clickListener = listener;
        inflater = LayoutInflater.from(context);
        rateFormat = new DecimalFormat("#0.0");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 0 and 1 build a holder. An item of any other class gets type -1 and no
        // holder, so items must be Strings or FinishRace objects.
        switch (viewType) {
            case 0:
                DateViewHolder dateViewHolder = new DateViewHolder(inflater.inflate(R.layout.view_display_text, parent, false));
                viewHolder = dateViewHolder;
                break;
            case 1:
                RaceViewHolder viewHolder1 = new RaceViewHolder(inflater.inflate(R.layout.view_my_competition, parent, false));
                viewHolder = viewHolder1;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RaceViewHolder) {
            RaceViewHolder raceholder = (RaceViewHolder) holder;
            FinishRace item = (FinishRace) items.get(position);//finish race item
            raceholder.titleText.setText(item.getTitle());
            //time
            String textTime = TimeFormatter.format(item.getBeginTime(), "HH:mm");
            raceholder.timeText.setText(textTime);
            raceholder.alarmIcon.setVisibility(View.GONE);

            raceholder.correctRateText.setVisibility(View.VISIBLE);
            if (item.isRecommend()) {
                Drawable drawableRight = context.getResources().getDrawable(NightModeHelper.resolveAttr(R.attr.ic_recommend));
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
                raceholder.titleText.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                raceholder.titleText.setCompoundDrawables(null, null, null, null);
            }
            raceholder.userPositionText.setVisibility(View.VISIBLE);
            if (2 == item.getMode()) {
                raceholder.myModeIcon.setVisibility(View.VISIBLE);
            }
            // The integer position is turned into a string before it is placed into the localized
            // template.
            String myRacePosition = String.format(context.getResources().getString(R.string.user_race_position), item.getUserPosition() + "");
            raceholder.userPositionText.setText(myRacePosition);

            // The rate is correct sub-questions over all sub-questions. Example: 7 of 10 gives
            // 0.7, which is formatted with zero decimals. A race with no sub-questions shows "0"
            // instead of dividing by zero.
            if (0 < item.getSubQuestionCount()) {
                float correctRate = 1f * item.getUserSubCorrectCount() / item.getSubQuestionCount();
                String rate = AssistUtils.formatRate(correctRate, 0);
                String rateText = String.format(context.getResources().getString(R.string.my_finish_race_correct_rate), rate);
                raceholder.correctRateText.setText(rateText);
            } else {
                raceholder.correctRateText.setText("0");
            }
            int userPosition = item.getUserPosition(); //用户排名=>级别
            int totalJoinCount = item.getJoinCount();//试卷总参与人数
            // The value is the share of participants ranked below the user. Example: 100 joined
            // and position 3 gives 0.97, which is the S level; position 21 gives 0.79, which is
            // the B level. A join count of zero gives NaN, which fails every comparison and falls
            // through to the D level.
            double percent = (double) (totalJoinCount - userPosition) / totalJoinCount;
            raceholder.modeIcon.setImageResource(rankLevelIcon(percent));
            // This assignment decides the mode icon in both directions, so a reused holder does
            // not keep it visible from an earlier row.
            if (2 == item.getMode()) {
                raceholder.myModeIcon.setVisibility(View.VISIBLE);
            } else {
                raceholder.myModeIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateHolder = (DateViewHolder) holder;
            String date = (String) items.get(position);
            dateHolder.dateText.setText(date);
        }
    }

    /**
     * The bands are: 0.95 or more is S, from 0.8 up to 0.95 is A, from 0.6 up to 0.8 is B, from
     * 0.4 up to 0.6 is C, and anything lower, including negative values, is D.
     */
    private int rankLevelIcon(double percent) {
        if (percent >= 0.95) {
            return NightModeHelper.resolveAttr(R.attr.my_rank_s_level);
        } else if (0.95 > percent && percent >= 0.8) {
            return NightModeHelper.resolveAttr(R.attr.my_rank_a_level);
        } else if (0.8 > percent && percent >= 0.6) {
            return NightModeHelper.resolveAttr(R.attr.my_rank_b_level);
        } else if (0.6 > percent && percent >= 0.4) {
            return NightModeHelper.resolveAttr(R.attr.my_rank_c_level);
        } else {
            return NightModeHelper.resolveAttr(R.attr.my_rank_d_level);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the item's runtime class: 0 for a date String, 1 for a FinishRace, and
        // -1 for anything else.
        if (items.get(position) instanceof String) {//日期item
            return 0;//date
        } else if (items.get(position) instanceof FinishRace) {//比赛item
            return 1;//common item
        }
        return -1;
    }


    private class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_race_date);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view is looked up inside the clicked row, so a header forwards a click only
            // while its display-all text is showing.
            TextView view = (TextView) v.findViewById(R.id.tv_display_all_item);
            if ((view.getVisibility() == View.VISIBLE) && (clickListener != null)) {
                clickListener.onItemClick(getPosition());
            }
        }
    }

    private class RaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView modeIcon;
        private TextView titleText;
        private TextView timeText;
        private ImageView alarmIcon;
        private TextView correctRateText;
        private TextView userPositionText;
        private ImageView myModeIcon;

        public RaceViewHolder(View itemView) {
            super(itemView);
            modeIcon = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            correctRateText = (TextView) itemView.findViewById(R.id.tv_correct_rate);
            userPositionText = (TextView) itemView.findViewById(R.id.tv_user_position);
            myModeIcon = (ImageView) itemView.findViewById(R.id.iv_myrace_mode);
            userPositionText = (TextView) itemView.findViewById(R.id.tv_user_position);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check, so it has to be supplied through the
            // constructor.
            clickListener.onItemClick(getPosition());
        }
    }
}
