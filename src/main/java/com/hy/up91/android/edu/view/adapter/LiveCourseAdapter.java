/*
 * Shows live course schedules as a vertical timeline. Each row gets connector lines, an
 * alternating highlight, chapter and course titles, and a status line whose text, colour and icon
 * depend on the schedule's date string. setSchedules copies the given list into a list the adapter
 * owns and redraws every row. The row click handler calls the listener without checking it, so
 * setListener has to be called before rows can be tapped. Colours and icons are theme attributes
 * that NightModeHelper resolves at bind time.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextHelper;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This list is owned by the adapter and is never null. setSchedules copies entries into it
     * instead of keeping the caller's list.
     */
    private List<LiveCourseSchedules> schedules = new ArrayList<>();
    private CourseClickListener listener;

    public LiveCourseAdapter(Context context) {
        this.context = context;
    }

    public void setSchedules(List<LiveCourseSchedules> schedules) {
        this.schedules.clear();
        // A null argument throws here, after the old rows have already been cleared.
        this.schedules.addAll(schedules);
        notifyDataSetChanged();
    }

    public void setListener(CourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_main_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        LiveCourseSchedules liveCourseSchedules = schedules.get(position);

        // The first row hides its upper connector and the last row hides its lower one, so a
        // one-row list hides both. The else branches restore visibility on reused holders.
        if (position == 0) {
            liveViewHolder.lineAbove.setVisibility(View.INVISIBLE);
        } else {
            liveViewHolder.lineAbove.setVisibility(View.VISIBLE);
        }
        if (position == schedules.size() - 1) {
            liveViewHolder.lineBelow.setVisibility(View.INVISIBLE);
        } else {
            liveViewHolder.lineBelow.setVisibility(View.VISIBLE);
        }
        // Only positions 1 and 3 get the special selector. Every other row goes back to the
        // background captured when its holder was created, which undoes the special selector on a
        // reused holder.
        if (position == 1 || position == 3) {
            liveViewHolder.root.setBackgroundResource(NightModeHelper.resolveAttr(R.attr.bg_live_special_item_selector));
        } else {
            liveViewHolder.root.setBackgroundDrawable(liveViewHolder.defaultBackground);
        }

        liveViewHolder.chapterNameText.setText(liveCourseSchedules.getCatalogTitle());
        liveViewHolder.courseNameText.setText(liveCourseSchedules.getTitle());
        // The watcher count starts hidden and is shown only for today's schedules that are live or
        // about to begin.
        liveViewHolder.userCountText.setVisibility(View.GONE);

        String time = liveCourseSchedules.getLiveDate();
        String status;
        int statusColorRes;
        int statusIconRes;

        // The date string picks the branch. The today marker uses the live or upcoming styling. A
        // string without "-" is shown as it is, followed by the live time. A string with "-" shows
        // the part after the first dash with the 日 suffix. Example: "5-12" splits into ["5","12"],
        // giving "12日" plus the time. A string like "5-" splits into one element and gives an
        // empty status.
        if ("今天".equals(time)) {
            int watchCount = liveCourseSchedules.getWatchCount();
            String userCount = String.valueOf(watchCount);
            // Counts of 10000 or more are shown in units of 万 using one decimal place. Example:
            // 12345 becomes 1.2345, is formatted with one decimal place, and gets 万 appended. A
            // count of 9999 stays "9999".
            if (watchCount >= 10000) {
                userCount = AssistUtils.formatNumber(watchCount / 10000.0, 1) + "万";
            }
            // The schedule counts as live when getCurrentInfo, which must be non-null, contains
            // the localized living text.
            if (liveCourseSchedules.getCurrentInfo().contains(context.getString(R.string.text_key_living))) { //直播中
                status = context.getString(R.string.text_key_living);
                statusColorRes = R.attr.notice_orange;
                statusIconRes = R.attr.ic_live_now;

                liveViewHolder.userCountText.setText(AppContextHelper.formatString(R.string.watch_count, userCount));
                liveViewHolder.userCountText.setVisibility(View.VISIBLE);
            } else {
                // A non-live schedule today shows the today label plus its time. It shows the
                // watcher count only when isWillBegin is true.
                status = context.getString(R.string.today) + liveCourseSchedules.getLiveTime();
                statusColorRes = R.attr.color_primary_color_dark_blue;
                statusIconRes = R.attr.ic_live_today;
                if (liveCourseSchedules.isWillBegin()) { //即将开始
                    liveViewHolder.userCountText.setText(AppContextHelper.formatString(R.string.watch_count, userCount));
                    liveViewHolder.userCountText.setVisibility(View.VISIBLE);
                }
            }
        } else if (!time.contains("-")) {
            status = time + liveCourseSchedules.getLiveTime();
            statusColorRes = R.attr.common_black_38_gray_16;
            statusIconRes = R.attr.ic_live_tomorrow;
        } else if (time.contains("-")) {
            String[] times = time.split("-");
            if (times.length > 1) {
                status = times[1] + "日" + liveCourseSchedules.getLiveTime();
            } else {
                status = "";
            }
            statusColorRes = R.attr.common_black_38_gray_16;
            statusIconRes = R.attr.ic_live_tomorrow;
        } else {
            status = "";
            statusColorRes = 0;
            statusIconRes = 0;
        }
        liveViewHolder.statusText.setText(status);
        liveViewHolder.statusText.setTextColor(NightModeHelper.resolveColor(statusColorRes));
        liveViewHolder.liveIcon.setImageResource(NightModeHelper.resolveAttr(statusIconRes));
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    /**
     * The holder is an inner class so that its click handler can read the adapter's current
     * listener.
     */
    class LiveViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root;
        private Drawable defaultBackground;
        private View lineAbove;
        private View lineBelow;
        private ImageView liveIcon;
        private TextView statusText;
        private TextView userCountText;
        private TextView chapterNameText;
        private TextView courseNameText;

        public LiveViewHolder(View itemView) {
            super(itemView);

            root = (RelativeLayout) itemView.findViewById(R.id.rl_live_root);
            // The layout's own background is captured before any bind replaces it, so plain rows
            // can get it back later.
            defaultBackground = root.getBackground();
            lineAbove = itemView.findViewById(R.id.v_line_above);
            lineBelow = itemView.findViewById(R.id.v_line_below);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live_icon);
            statusText = (TextView) itemView.findViewById(R.id.tv_live_status);
            userCountText = (TextView) itemView.findViewById(R.id.tv_live_user_count);
            chapterNameText = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            courseNameText = (TextView) itemView.findViewById(R.id.tv_course_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is passed through as it is. RecyclerView reports
                    // NO_POSITION for a row that is being removed.
                    listener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
