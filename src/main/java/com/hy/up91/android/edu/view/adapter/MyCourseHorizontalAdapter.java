/*
 * Feeds a horizontal list of enrolled courses, followed by an "add course" tile while there are
 * fewer than five courses. Each course tile shows its title and at most one status badge: a fixed
 * label for recommended courses, a live label with an icon while a live session is running, or
 * today's live start time. adjustItemSize sizes every tile to 38% of the screen width and 80dp
 * high. Course taps go to the CourseClickListener set through setListener, and tapping the add
 * tile opens the lesson list screen.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.utils.StringUtil;
import com.nd.android.lesson.course.classroom.LessonListActivity;
import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.ScreenUtils;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.List;

public class MyCourseHorizontalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = "MyCourseHorizontalAdapter";

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int TYPE_COURSE = 0;
    private int TYPE_ADD = 1;
    private Context context;
    /**
     * Owned by the adapter; setCourses copies entries into it instead of keeping the caller's
     * list.
     */
    private List<EnrolmentsCourse> courses;

    private CourseClickListener listener;

    public MyCourseHorizontalAdapter(Context context) {
        this.context = context;
        courses = new ArrayList<EnrolmentsCourse>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_COURSE creates the add tile.
        return viewType == TYPE_COURSE ? new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_main_my_course, parent, false)) :
                new AddCourseViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_main_add_course, parent, false));
    }

    public void setCourses(List<EnrolmentsCourse> datas){
        // Clearing first means an empty list leaves only the add tile.
        this.courses.clear();
        this.courses.addAll(datas);
        notifyDataSetChanged();
    }

    public void setListener(CourseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseViewHolder) {
            final CourseViewHolder holder1 = (CourseViewHolder) holder;
            EnrolmentsCourse enrolmentsCourse = courses.get(position);
            holder1.titleView.setText(enrolmentsCourse.getCourseTitle());
            // The badge starts hidden on every bind so a recycled tile does not keep the previous
            // course's status.
            holder1.statusView.setVisibility(View.GONE);
            if (enrolmentsCourse.isRecommend()) {
                // Clearing compound drawables removes a live icon that a recycled tile may still
                // carry.
                holder1.statusView.setCompoundDrawables(null, null, null, null);
                holder1.statusView.setVisibility(View.VISIBLE);
                holder1.statusView.setBackgroundResource(NightModeHelper.getAttrResId(R.attr.bg_my_course_recommened));
                holder1.statusView.setText("\u514d\u8d39\u8d60\u9001");
            } else {
                String liveStatus = enrolmentsCourse.getCourseLive();
                if (!StringUtil.isEmpty(liveStatus)) {
                    holder1.statusView.setCompoundDrawables(null, null, null, null);
                    // A live course is recognised by its live-status text containing the localized
                    // "living" string.
                    if (liveStatus.contains(context.getString(R.string.text_key_living))) {
                        holder1.statusView.setVisibility(View.VISIBLE);
                        holder1.statusView.setText(context.getString(R.string.text_key_living));
                        holder1.statusView.setBackgroundResource(NightModeHelper.getAttrResId(R.attr.bg_my_course_recommened));
                        Drawable drawable = AppContext2.get().getResources().getDrawable(NightModeHelper.getAttrResId(R.attr.icon_live_now));
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set from its own size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
                        holder1.statusView.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        String latestLiveTime = enrolmentsCourse.getLatestLiveTime();
                        // The time badge appears only for a non-empty string that TimeFormatter
                        // accepts; otherwise the badge stays hidden.
                        if (!StringUtil.isEmpty(latestLiveTime) && TimeFormatter.isValidDate(latestLiveTime)) {
                            holder1.statusView.setVisibility(View.VISIBLE);
                            String date = TimeFormatter.format(DateParser.parse(latestLiveTime), "HH:mm");
                            holder1.statusView.setText(AppContext2.getString(R.string.today_live_time, date));
                            holder1.statusView.setBackgroundResource(NightModeHelper.getAttrResId(R.attr.color_bank_select));
                        }
                    }
                }
            }
            adjustItemSize(holder1.rootLayout);
            holder1.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listener must be set before a course tile is tapped, since it is called
                    // without a null check.
                    listener.onCourseClick(view, position);
                }
            });
        } else {
            AddCourseViewHolder holder1 = (AddCourseViewHolder) holder;
            adjustItemSize(holder1.container);
            holder1.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LessonListActivity.start(context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 courses give 4 items, with the add tile at position 3; 5 or more courses give
        // exactly that many items and no add tile.
        if (courses.size() < 5) {
            return courses.size() + 1 ;
        } else {
            return courses.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the item at index courses.size(), or the only item when there are no
        // courses.
        return courses.size() == 0 ? TYPE_ADD : position == courses.size() ? TYPE_ADD : TYPE_COURSE;
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView titleView;
        private TextView statusView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_coures_root);
            titleView = (TextView) itemView.findViewById(R.id.tv_course_title);
            statusView = (TextView) itemView.findViewById(R.id.tv_course_status);
        }
    }

    class AddCourseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public AddCourseViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_add_root);
        }
    }

    public void adjustItemSize(View view) {
        float ration = 0.38f;
        // Width is 38% of the screen width, truncated; for example, a 1080px-wide screen gives
        // (int)(410.4) = 410px.
        int width1 = (int) (ScreenUtils.getScreenSize(context)[0] * ration);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height is fixed at 80dp converted to pixels for the device density.
        params.height = ScreenUtils.dp2px(context, 80.0F);
        params.width = width1;
        view.setLayoutParams(params);
    }

}
