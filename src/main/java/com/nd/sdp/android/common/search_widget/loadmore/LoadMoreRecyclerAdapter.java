/*
 * Non-instantiable holder of SimpleViewHolder, the bare ViewHolder the sections use for rows they
 * build themselves rather than through a provider.
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多列表的视图持有者
 */
public final class LoadMoreRecyclerAdapter {

    private LoadMoreRecyclerAdapter() {
    }

    /** 只持有视图的 ViewHolder（页眉、页脚、加载中、失败） */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
