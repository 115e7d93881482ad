package com.nd.android.lesson.course.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.data.EnrolmentProvider;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.study.CourseStudyActivity;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The courses the user has enrolled in; a tap opens the course to study.
 */
public class MyCourseActivity extends AssistActivity implements View.OnClickListener {

    private final List<EnrolmentsCourse> courses = new ArrayList<EnrolmentsCourse>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCourseActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lesson_simple_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findView(R.id.tv_header_title)).setText(R.string.my_course_title);
        findView(R.id.btn_back).setOnClickListener(this);
        final ProgressBarCircularIndeterminate loadingView = findView(R.id.pb_loading);
        final TextView emptyText = findView(R.id.tv_empty);
        ListView listView = findView(R.id.lv_items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseStudyActivity.start(MyCourseActivity.this, (int) courses.get(position).getCourseId(), false);
            }
        });
        loadingView.show();
        EnrolmentProvider.getEnrolments(AssistSession.getInstance().getRetryCount(), 100, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<EnrolmentsCourse>>() {
                    @Override
                    public void call(List<EnrolmentsCourse> list) {
                        loadingView.hide();
                        courses.clear();
                        courses.addAll(list);
                        adapter.clear();
                        for (EnrolmentsCourse course : list) {
                            adapter.add(course.getCourseTitle());
                        }
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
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
