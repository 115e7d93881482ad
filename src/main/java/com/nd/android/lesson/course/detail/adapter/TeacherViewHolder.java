/*
 * Shows one row for a course's teachers, holding their names joined into a single line. Tapping
 * the row posts the string event CHANGE_TAB_TO_TEACHER on EventBus2. Any subscriber to that name
 * decides what to do with it; the event carries no data.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.model.Teacher;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * The teachers row of the course detail: the teachers' names; tapping it switches to the
 * teachers tab (event CHANGE_TAB_TO_TEACHER).
 */
public class TeacherViewHolder extends BaseItemHolder<List<Teacher>> {

    private final Context context;
    private RelativeLayout teacherLayout;
    private TextView namesText;

    public TeacherViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The click handler is set once per holder here, not on every bind, since the event it posts
     * does not depend on the bound data.
     */
    @Override
    protected void initView(View itemView) {
        teacherLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course_teacher);
        namesText = (TextView) itemView.findViewById(R.id.tv_teacher_names);
        teacherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.post("CHANGE_TAB_TO_TEACHER");
            }
        });
    }

    @Override
    public void bindData(List<Teacher> teachers, int position) {
        // The names are joined with "、" between them. For example, [A, B, C] gives "A、B、C", and a
        // null or empty list gives empty text.
        StringBuilder names = new StringBuilder();
        if (teachers != null) {
            for (Teacher teacher : teachers) {
                // The separator goes only before the second and later names, so the text never
                // starts with one.
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(teacher.getName());
            }
        }
        namesText.setText(names);
    }
}
