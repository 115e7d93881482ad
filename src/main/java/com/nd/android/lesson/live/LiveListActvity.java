package com.nd.android.lesson.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.course.detail.CourseDetailActivityV2;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The live lessons of the current special, with their date and time; a tap opens the course.
 */
public class LiveListActvity extends AssistActivity implements View.OnClickListener {

    private final List<LiveCourseSchedules> schedules = new ArrayList<LiveCourseSchedules>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveListActvity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_simple_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findView(R.id.tv_header_title)).setText(R.string.live_list_title);
        findView(R.id.btn_back).setOnClickListener(this);
        final ProgressBarCircularIndeterminate loadingView = findView(R.id.pb_loading);
        final TextView emptyText = findView(R.id.tv_empty);
        ListView listView = findView(R.id.lv_items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LiveCourseSchedules schedule = schedules.get(position);
                CourseDetailActivityV2.launch(LiveListActvity.this, schedule.getCourseId(), schedule.getTitle());
            }
        });
        loadingView.show();
        CourseApi.getLiveSchedules(AssistSession.getInstance().getRetryCount(), true, true, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LiveCourseSchedules>>() {
                    @Override
                    public void call(List<LiveCourseSchedules> list) {
                        loadingView.hide();
                        schedules.clear();
                        adapter.clear();
                        if (list != null) {
                            for (LiveCourseSchedules s : list) {
                                schedules.add(s);
                                adapter.add(s.getLiveDate() + " " + s.getLiveTime() + "  " + s.getTitle());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingView.hide();
                        emptyText.setVisibility(View.VISIBLE);
                        showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }
}
