/*
 * Lays out one provider's results as a section: an optional header row, one row per item, and an
 * optional footer row, with positions counted from the section's start. Header and footer are
 * plain TextViews built here; item rows are created, bound and recycled by the provider. Item view
 * types are shifted by TYPE_ITEM_BASE so they stay apart from the header and footer types.
 * SectionHeaderUtils decides whether the header shows; the footer also needs setHasMore(true).
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SectionHeaderUtils;

import java.util.List;

/**
 * 一个搜索源的结果段：段头（源名）、结果行、“查看更多”段尾
 */
public class SearchResultSection<T> extends Section {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    /** 结果行的类型从此起，加上 provider 的行类型 */
    private static final int TYPE_ITEM_BASE = 2;

    public interface ItemClickCallback {
        /**
         * 点击“查看更多”
         *
         * @param key 该段的搜索源代码
         */
        void onItemClick(View view, String key);
    }

    private final ISearchProvider<T> mProvider;
    private final List<T> mItems;
    /**
     * False until setHasMore is called; the footer is then left out.
     */
    private boolean mHasMore;
    private ItemClickCallback mItemClickCallback;

    public SearchResultSection(ISearchProvider<T> provider, List<T> items) {
        mProvider = provider;
        mItems = items;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void setOnItemClickListener(ItemClickCallback callback) {
        mItemClickCallback = callback;
    }

    private boolean hasHeader() {
        return SectionHeaderUtils.hasSectionHeader(mProvider);
    }

    private boolean hasFooter() {
        return mHasMore && SectionHeaderUtils.hasSectionFooter(mProvider);
    }

    @Override
    public int getItemCount() {
        // Example: a header, 3 items and a footer give 5 rows: position 0 is the header, 1 to 3
        // are items, and 4 is the footer.
        return (hasHeader() ? 1 : 0) + mItems.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Turns position into an index into mItems.
            position--;
        }
        if (position < mItems.size()) {
            // A provider type of 1 becomes 3, and onCreateViewHolder subtracts TYPE_ITEM_BASE
            // again; provider types below zero would land on the header or footer types.
            return TYPE_ITEM_BASE + mProvider.getItemViewType(mItems.get(position));
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            TextView textView = new TextView(parent.getContext());
            // 12dp converted to pixels using the screen density; the vertical padding is half
            // that.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            return new LoadMoreRecyclerAdapter.SimpleViewHolder(textView);
        }
        return mProvider.onCreateViewHolder(parent, viewType - TYPE_ITEM_BASE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so it must match the type the holder was
        // created for.
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            ((TextView) holder.itemView).setText(SectionHeaderUtils.getSectionHeader(holder.itemView.getContext(), mProvider));
        } else if (type == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(SectionHeaderUtils.getSectionFooter(holder.itemView.getContext(), mProvider));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickCallback != null) {
                        mItemClickCallback.onItemClick(v, mProvider.getSearchSourceCode());
                    }
                }
            });
        } else {
            // Subtracts one for the header so the position maps to the item index.
            mProvider.onBindViewHolder(holder, mItems.get(position - (hasHeader() ? 1 : 0)));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Header and footer holders are SimpleViewHolders, so any holder of that class is skipped,
        // and only the rest go back to the provider.
        if (!(holder instanceof LoadMoreRecyclerAdapter.SimpleViewHolder)) {
            mProvider.onViewRecycled(holder);
        }
    }
}
