/*
 * Holds a static row whose inflated layout needs no lookup and no binding, so both hooks are empty
 * and the Integer data is ignored.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.view.View;

import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.sdp.imapp.fix.Hack;

public class EmptyEvaluateViewHolder extends BaseItemHolder<Integer> {
    public EmptyEvaluateViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {

    }

    @Override
    public void bindData(Integer value, int position) {

    }
}
