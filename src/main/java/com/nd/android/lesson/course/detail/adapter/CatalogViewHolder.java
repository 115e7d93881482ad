/*
 * Turns a list row into a shortcut to the course catalog: tapping the row posts a string event on
 * EventBus2 for other code to act on, and the bound Integer is never read.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

public class CatalogViewHolder extends BaseItemHolder<Integer> {

    private RelativeLayout catalogLayout;

    public CatalogViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        catalogLayout = (RelativeLayout) itemView.findViewById(R.id.rl_course_catalog);
        // The listener is attached once in initView rather than on every bind, because the posted
        // event carries no row data.
        catalogLayout.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                EventBus2.post("CHANGE_TAB_TO_CATALOG");
            }
        });
    }

    /**
     * Left empty because nothing in the row depends on the bound value, so a recycled row needs no
     * reset.
     */
    @Override
    public void bindData(Integer value, int position) {

    }
}
