/*
 * Declares the contract for one block of rows inside a SectionedAdapter list: row count, per-row
 * type, holder creation and binding, all with positions and types local to the section, plus
 * optional recycle and divider hooks.
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 列表中的一段：若干行，由 {@link SectionedAdapter} 按顺序拼接
 */
public abstract class Section {

    /**
     * Counted afresh each time the adapter sums sections or maps a position, so a change here
     * shifts every later section's rows.
     */
    public abstract int getItemCount();

    /** 段内第 position 行的类型；类型只在本段内区分 */
    public abstract int getItemViewType(int position);

    /**
     * Receives the section-local type, already reduced to 0–99.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Default does nothing.
     */
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    /** 不保存：段不画分隔线（SectionedAdapter 也不加），唯一的调用方是把它关掉 */
    public void setShowDivider(boolean showDivider) {
    }
}
