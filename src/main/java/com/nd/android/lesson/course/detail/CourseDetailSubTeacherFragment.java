/*
 * Fragment that shows a teacher list, passed through its arguments, in a TeacherAdapter, or shows
 * the empty view when the list is null or empty.
 */
package com.nd.android.lesson.course.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Teacher;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;

import java.io.Serializable;
import java.util.List;

public class CourseDetailSubTeacherFragment extends AssistFragment {

    private static final String ARG_TEACHERS = "teachers";
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private List<Teacher> teachers;
    private TeacherAdapter adapter;

    /**
     * Create a new instance of this fragment.
     *
     * @param teachers the teachers.
     * @return the fragment.
     */
    public static CourseDetailSubTeacherFragment newInstance(List<Teacher> teachers) {
        CourseDetailSubTeacherFragment fragment = new CourseDetailSubTeacherFragment();
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be Serializable, such as an ArrayList; otherwise a
        // ClassCastException is thrown here.
        bundle.putSerializable(ARG_TEACHERS, (Serializable)teachers);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail_sub_teacher;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        readArguments();
        // Views must be bound before the branch, since both paths use them.
        bindViews();
        // The empty branch sets no layout manager or adapter, so the RecyclerView stays without
        // content.
        if (teachers == null || teachers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            setupList();
        }
    }

    private void readArguments() {
        // The unchecked cast relies on newInstance having stored a List of Teacher under this key.
        teachers = (List<Teacher>)getArguments().getSerializable(ARG_TEACHERS);
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        emptyView = (RelativeLayout) findView(R.id.rl_empty);
    }

    private void setupList() {
        adapter = new TeacherAdapter(getActivity(), teachers);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
