/*
 * Base RecyclerView holder: the constructor runs initView once per item view, then bindData fills
 * those views for each item and position.
 */
package com.nd.android.lesson.course.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindData(T item, int position);
}
