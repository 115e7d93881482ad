/*
 * Drives a RecyclerView of races built from a mixed list, where the class of each item picks its
 * row kind, its layout and its bind method. Upcoming races show a countdown and an alarm toggle
 * that schedules or cancels an AlarmManager reminder for that race. Ongoing and finished races
 * show status and join data, strings are date captions or a show-all button, and an Integer marks
 * the header. Row clicks go to the ItemClickListener with the adapter position, while alarm clicks
 * are handled here and saved on the Race.
 */
package com.hy.up91.android.edu.view.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hy.up91.android.edu.model.RaceRecord;
import com.hy.up91.android.edu.service.RaceRemindService;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.util.TimeFormatter;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.util.List;

public class RaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Items in display order. An element gets a row only if it is a Race, String, FinishRace,
     * RaceRecord or Integer; see getItemViewType.
     */
    private List<Object> items;

    private LayoutInflater inflater;

    private ItemClickListener listener;

    /**
     * Static, so all instances share it. It holds the id from the last bind of an ongoing row or
     * of an upcoming row with a countdown, so its value depends on bind order.
     */
    public static int currentRaceId;

    public RaceListAdapter(Context context, List<Object> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 to 4 match getItemViewType, and any other value leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // Upcoming and finished races share this layout. Each bind method hides the parts
                // its kind does not use.
                viewHolder = new UpcomingRaceViewHolder(inflater.inflate(R.layout.view_competition, parent, false));
                break;
            case 1:
                viewHolder = new DisplayTextViewHolder(inflater.inflate(R.layout.view_display_text, parent, false));
                break;
            case 2:
                viewHolder = new FinishedRaceViewHolder(inflater.inflate(R.layout.view_competition, parent, false));
                break;
            case 3:
                viewHolder = new OngoingRaceViewHolder(inflater.inflate(R.layout.view_soon_begin_competition, parent, false));
                break;
            case 4:
                viewHolder = new HeaderViewHolder(inflater.inflate(R.layout.view_header, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows, type 4, match none of these branches and get no binding.
        if (holder instanceof UpcomingRaceViewHolder) {
            bindUpcomingRace(holder, position);
        } else if (holder instanceof DisplayTextViewHolder) {
            bindDisplayText(holder, position);
        } else if (holder instanceof FinishedRaceViewHolder) {
            bindFinishedRace(holder, position);
        } else if (holder instanceof OngoingRaceViewHolder) {
            bindOngoingRace(holder, position);
        }
    }

    private void bindDisplayText(RecyclerView.ViewHolder holder, int position) {
        DisplayTextViewHolder displayTextViewHolder = (DisplayTextViewHolder) holder;
        // A String row is either the localized show-all label or a date caption. The label is
        // recognised by comparing the text with the string resource.
        String displayText = (String) items.get(position);
        // 如果是“显示全部比赛”，设置显示按钮
        if (displayText.equals(context.getResources().getString(R.string.display_all_item))) {
            displayTextViewHolder.date.setVisibility(View.GONE);
            displayTextViewHolder.displayAll.setVisibility(View.VISIBLE);
        } else {
            // 显示日期
            displayTextViewHolder.date.setVisibility(View.VISIBLE);
            displayTextViewHolder.displayAll.setVisibility(View.GONE);
            displayTextViewHolder.date.setText(displayText);
        }
    }

    /**
     * 绑定正在进行的比赛
     */
    private void bindOngoingRace(RecyclerView.ViewHolder holder, int position) {
        OngoingRaceViewHolder ongoingRaceViewHolder = (OngoingRaceViewHolder) holder;
        RaceRecord raceRecord = (RaceRecord) items.get(position);
        // Negated and shifted by one so that the tag of an ongoing race differs from the raw id an
        // upcoming row uses. Race id 5 gives -6, and id 0 gives -1.
        currentRaceId = -(raceRecord.getRace().getRaceId()) - 1;
        ongoingRaceViewHolder.countDown.setTag(currentRaceId);
        // 显示比赛信息
        ongoingRaceViewHolder.alarmIcon.setVisibility(View.GONE);
        ongoingRaceViewHolder.goToNext.setVisibility(View.VISIBLE);
        ongoingRaceViewHolder.title.setText(raceRecord.getRace().getTitle());
        // Both times are formatted as hours and minutes and placed into the race_time format
        // string.
        String time = String.format(context.getResources().getString(R.string.race_time), TimeFormatter.formatTime(
                raceRecord.getRace().getBeginTime(), "HH:mm"), TimeFormatter.formatTime(raceRecord.getRace().getEndTime(), "HH:mm"));
        ongoingRaceViewHolder.raceTime.setText(time);
        // 不同类型图标
        if (2 == raceRecord.getRace().getMode()) {
            ongoingRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_ruch_race));
        } else if (1 == raceRecord.getRace().getMode()) {
            ongoingRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_free_race));
        }
        // 如是否是推荐比赛，title右侧推荐图标的展示或隐藏
        if (raceRecord.getRace().isRecommend()) {
            // setCompoundDrawables draws with the bounds of the drawable, so they are set first.
            // The else branch clears the icon because a recycled row may still show it.
            Drawable drawable = context.getResources().getDrawable(NightModeHelper.getThemeResId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ongoingRaceViewHolder.title.setCompoundDrawables(null, null, drawable, null);
        } else {
            ongoingRaceViewHolder.title.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 绑定即将进行的比赛
     */
    private void bindUpcomingRace(RecyclerView.ViewHolder holder, int position) {
        UpcomingRaceViewHolder upcomingRaceViewHolder = (UpcomingRaceViewHolder) holder;
        Race upcomingRaceModel = (Race) items.get(position);
        upcomingRaceViewHolder.title.setText(upcomingRaceModel.getTitle());
        String time = String.format(context.getResources().getString(R.string
                .race_time), TimeFormatter.formatTime(upcomingRaceModel.getBeginTime(), "HH:mm"
        ), TimeFormatter.formatTime(upcomingRaceModel.getEndTime(), "HH:mm"));
        upcomingRaceViewHolder.raceTime.setText(time);
        // Made visible again because finished rows use the same layout and hide it.
        upcomingRaceViewHolder.alarmIcon.setVisibility(View.VISIBLE);
        // 设置是否有闹钟，如果要设置闹钟，设置闹钟相关操作。
        if (upcomingRaceModel.isSetAlarm()) {
            upcomingRaceViewHolder.alarmIcon.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_alarm_is));
            // Schedules the reminder on bind for races whose alarm is on but which have not been
            // reminded yet. FLAG_CANCEL_CURRENT in scheduleAlarm replaces any earlier alarm for
            // the same race, so repeated binds leave a single one.
            if (!upcomingRaceModel.isRemind()) {
                scheduleAlarm(upcomingRaceModel);
            }
        } else {
            upcomingRaceViewHolder.alarmIcon.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_alarm_not));
        }
        // A negative remaining time hides the countdown.
        if (upcomingRaceModel.getTime() < 0) {
            upcomingRaceViewHolder.countDown.setVisibility(View.GONE);
        } else {
            upcomingRaceViewHolder.countDown.setVisibility(View.VISIBLE);
            // getTime is in milliseconds, so 3 723 000 ms becomes 3 723 s and shows 01:02:03.
            // Hours are not wrapped, so 90 000 s shows 25:00:00.
            long time1 = upcomingRaceModel.getTime() / 1000;
            String calculationTime = String.format("%02d:%02d:%02d", time1 / 60 / 60,
                    time1 / 60 % 60, time1 % 60);
            upcomingRaceViewHolder.countDown.setText("" + calculationTime);
            currentRaceId = (upcomingRaceModel.getRaceId());
            // The tag holds the raw race id, the same value just stored in currentRaceId.
            upcomingRaceViewHolder.countDown.setTag(currentRaceId);
        }
        // 不同类型图标
        if (2 == upcomingRaceModel.getMode()) {
            upcomingRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_ruch_race));
        } else if (1 == upcomingRaceModel.getMode()) {
            upcomingRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_free_race));
        }
        // 是否推荐
        if (upcomingRaceModel.isRecommend()) {
            // Same bounds rule as in bindOngoingRace: the recommend icon needs explicit bounds and
            // is cleared on rows that are not recommended.
            Drawable drawable = context.getResources().getDrawable(NightModeHelper.getThemeResId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            upcomingRaceViewHolder.title.setCompoundDrawables(null, null, drawable, null);
        } else {
            upcomingRaceViewHolder.title.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 绑定今日已完成比赛
     */
    private void bindFinishedRace(RecyclerView.ViewHolder holder, int position) {
        FinishedRaceViewHolder finishedRaceViewHolder = (FinishedRaceViewHolder) holder;
        FinishRace finishedRaceModel = (FinishRace) items.get(position);
        finishedRaceViewHolder.title.setText(finishedRaceModel.getTitle());
        // 设置比赛的时间
        String time = String.format(context.getResources().getString(R.string.race_time), TimeFormatter.formatTime(
                finishedRaceModel.getBeginTime(), "HH:mm"), TimeFormatter.formatTime(finishedRaceModel.getEndTime(), "HH:mm"));
        finishedRaceViewHolder.raceTime.setText(time);
        // Finished rows reuse the upcoming layout but have no alarm. The join count is shown
        // instead.
        finishedRaceViewHolder.alarmIcon.setVisibility(View.GONE);
        finishedRaceViewHolder.joinCount.setVisibility(View.VISIBLE);

        // Prefixing an empty string turns the int count into text, so setText does not treat it as
        // a resource id.
        finishedRaceViewHolder.joinCount.setText("" + finishedRaceModel.getJoinCount());
        // 如果是推荐比赛，title右侧推荐图标的展示或隐藏
        if (finishedRaceModel.isRecommend()) {
            Drawable drawable = context.getResources().getDrawable(NightModeHelper.getThemeResId(R.attr.ic_recommend));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            finishedRaceViewHolder.title.setCompoundDrawables(null, null, drawable, null);
        } else {
            finishedRaceViewHolder.title.setCompoundDrawables(null, null, null, null);
        }
        // Joined races get a joined-style mode icon, with mode 1 shown as free and any other mode
        // as rush. Races not joined use the plain icons, with mode 2 shown as rush and any other
        // mode as free.
        if (finishedRaceModel.isUserJoined()) {
            finishedRaceViewHolder.isJoined.setVisibility(View.VISIBLE);
            finishedRaceViewHolder.isJoined.setText(context.getResources().getString(R.string.is_joined));
            if (1 == finishedRaceModel.getMode()) {
                finishedRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_free_race_is_joined));
            } else {
                finishedRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_ruch_race_is_joined));
            }
            finishedRaceViewHolder.isJoined.setCompoundDrawables(null, null, null, null);
        } else {
            if (2 == finishedRaceModel.getMode()) {
                finishedRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_ruch_race));
            } else {
                finishedRaceViewHolder.raceMode.setImageResource(NightModeHelper.getThemeResId(R.attr.ic_free_race));
            }
            finishedRaceViewHolder.isJoined.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping is checked in this order: Race 0, String 1, FinishRace 2, RaceRecord 3,
        // Integer 4, and anything else -1. An object matching several classes gets the first
        // match.
        return items.get(position) instanceof Race ? 0 : items.get(position) instanceof String ?
                1 : items.get(position) instanceof FinishRace ? 2 : (items.get(position) instanceof RaceRecord) ? 3 :
                (items.get(position) instanceof Integer ? 4 : -1);
    }

    private class DisplayTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView date;

        private TextView displayAll;

        public DisplayTextViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.tv_race_date);
            displayAll = (TextView) view.findViewById(R.id.tv_display_all_item);
            // The whole row is clickable, but onClick decides whether the click counts.
            view.setOnClickListener(DisplayTextViewHolder.this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public void onClick(View v) {
            // A visible show-all text marks this row as the show-all row, so date rows ignore
            // clicks. The listener may be null here.
            TextView displayAll1 = (TextView) v.findViewById(R.id.tv_display_all_item);
            if ((displayAll1.getVisibility() == View.VISIBLE) && (listener != null)) {
                listener.onItemClick(getPosition());
            }
        }
    }


    private class UpcomingRaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView raceMode;

        private TextView title;

        private TextView raceTime;//比赛时间

        private TextView countDown;

        private ImageView alarmIcon;

        public UpcomingRaceViewHolder(View itemView) {
            super(itemView);
            raceMode = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            raceTime = (TextView) itemView.findViewById(R.id.tv_race_time);
            countDown = (TextView) itemView.findViewById(R.id.tv_race_count_down_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            // 设闹钟的按钮
            alarmIcon.setOnClickListener(UpcomingRaceViewHolder.this);
            itemView.setOnClickListener(UpcomingRaceViewHolder.this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            if (R.id.iv_is_alarm == v.getId()) {
                // Alarm clicks read the Race behind this row and are not passed to the listener.
                Race race = (Race) items.get(getPosition());
                // 如果比赛即将开始，该提醒不能被点击
                if ((TimeFormatter.toDate(race.getBeginTime()).getTime() - AssistSession.getInstance().
                        getCurrentOffset()) <= (3 * 60 * 1000)) {
                    Toast.makeText(context, context.getResources().getString(R.string.wait_notify)
                            , Toast.LENGTH_SHORT).show();
                } else {
                    if (race.isSetAlarm()) {
                        // Turning the alarm off clears the flag and cancels the pending reminder.
                        // Turning it on sets the flag, shows a toast and schedules a reminder.
                        race.setSetAlarm(false);
                        cancelAlarm(race);
                    } else {
                        race.setSetAlarm(true);
                        Toast.makeText(context, context.getResources().getString(R.string
                                .alarm_set_notify), Toast.LENGTH_SHORT).show();
                        scheduleAlarm(race);
                    }
                    // save is called after either branch, so the new alarm state is stored on the
                    // race.
                    race.save();
                }
            } else {
                // Any other click on the row goes to the listener with the adapter position.
                listener.onItemClick(getPosition());
            }
        }
    }

    private class OngoingRaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView raceMode;

        private TextView title;

        private TextView raceTime;//比赛时间

        private TextView countDown;

        private ImageView alarmIcon;

        private TextView goToNext;

        public OngoingRaceViewHolder(View itemView) {
            super(itemView);
            raceMode = (ImageView) itemView.findViewById(R.id.iv_race_mode);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            raceTime = (TextView) itemView.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) itemView.findViewById(R.id.iv_is_alarm);
            goToNext = (TextView) itemView.findViewById(R.id.tv_go_to_next);
            countDown = (TextView) itemView.findViewById(R.id.tv_count_down);
            itemView.setOnClickListener(OngoingRaceViewHolder.this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getPosition());
        }
    }


    private class FinishedRaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView raceMode;

        private TextView title;

        private TextView raceTime;

        private ImageView alarmIcon;

        private TextView joinCount;

        private TextView isJoined;

        public FinishedRaceViewHolder(View view) {
            super(view);
            raceMode = (ImageView) view.findViewById(R.id.iv_race_mode);
            title = (TextView) view.findViewById(R.id.tv_title);
            raceTime = (TextView) view.findViewById(R.id.tv_race_time);
            alarmIcon = (ImageView) view.findViewById(R.id.iv_is_alarm);
            joinCount = (TextView) view.findViewById(R.id.tv_join_count);
            isJoined = (TextView) view.findViewById(R.id.tv_is_joined);
            view.setOnClickListener(FinishedRaceViewHolder.this);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(getPosition());
        }
    }

    private void scheduleAlarm(Race race) {
        // 如果比赛开始时间距离当前时间大于3分钟，那么进行设置闹钟
        if ((TimeFormatter.toDate(race.getBeginTime()).getTime() - AssistSession.getInstance().getCurrentOffset()) >= (180 * 1000)) {
            long currentTime = System.currentTimeMillis();
            // The trigger time is the local clock plus (begin time − offset − 180 000 ms). If
            // begin minus offset is 600 000 ms, the alarm fires 420 000 ms, or 7 minutes, from
            // now.
            long raceBeginTime = TimeFormatter.toDate(race.getBeginTime()).getTime() - AssistSession.getInstance()
                    .getCurrentOffset() - (180 * 1000) + currentTime; // 比赛开始前3分钟触发

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent notifyAlarmIntent = new Intent(context, RaceRemindService.class);
            Bundle bundle = new Bundle();
            // The Race travels to RaceRemindService as a serializable extra.
            bundle.putSerializable("race", race);
            notifyAlarmIntent.putExtras(bundle);
            // The action plus the request code, which is the race id, identify this reminder.
            // cancelAlarm builds an intent with the same component, action and code to find it.
            String remindAction = context.getPackageName() + ".race_remind";
            notifyAlarmIntent.setAction(remindAction);
            // RTC does not wake the device. FLAG_CANCEL_CURRENT drops any earlier PendingIntent
            // for the same race, so the new extras are the ones delivered.
            alarmManager.set(AlarmManager.RTC, raceBeginTime, PendingIntent.getService(
                    context, race.getRaceId(), notifyAlarmIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT));
        }
    }

    private void cancelAlarm(Race race) {
        Intent notifyAlarmIntent = new Intent(context, RaceRemindService.class);
        notifyAlarmIntent.setAction(context.getPackageName() + ".race_remind");
        // Extras are not part of PendingIntent matching, so this intent without the race still
        // finds the one scheduleAlarm made. FLAG_NO_CREATE returns null when none exists, and then
        // there is nothing to cancel.
        PendingIntent pendingIntent = PendingIntent.getService(context, race.getRaceId(), notifyAlarmIntent,
                PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup for this
            // race returns null.
            pendingIntent.cancel();
        }
    }

    // 列表头
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
