/*
 * Shows a vertical list of recommended courses inside a single detail row, through a
 * RecommendedCourseAdapter built from the bound list. Tapping a course posts a string event on
 * EventBus2 that carries the clicked position.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.classroom.RecommendedCourseAdapter;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.course.mine.CourseClickListener;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RelatedCoursesViewHolder extends BaseItemHolder<List<CourseRecommended>> {
    private RecyclerView recyclerView;
    private Context context;
    private RecommendedCourseAdapter adapter;

    public RelatedCoursesViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }

    @Override
    public void bindData(List<CourseRecommended> value, int position) {
        // A new adapter and layout manager are created on every bind, and the adapter field is
        // replaced each time.
        adapter = new RecommendedCourseAdapter(context, value);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The listener is set after the adapter is attached. It posts only the row position within
        // this recommended list, not the course itself, so a receiver has to resolve it against
        // the same list.
        adapter.setClickListener(new CourseClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(View v, int position) {
                EventBus2.post("JUMP_COURSE_DETAIL", position);
            }
        });
    }


}
