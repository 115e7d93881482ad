/*
 * A one-row list section that shows the keyword in a network-search line and one tag per network
 * source, rebuilt on each bind. Tapping a tag hands the callback a one-element list holding that
 * tag's source code. The key and header lists are paired by index, and the section keeps the
 * caller's lists, not copies.
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * “在网络中搜索关键字”的段：每个网络搜索源一个标签，点击后只搜该源
 */
public class SearchHeaderSection extends Section {

    public interface SuggestionClickCallback {
        void onSuggestionClick(View view, List<String> providers);
    }

    private final List<String> mSectionKeys;
    private final List<String> mHeaders;
    private final String mKeyword;
    private final int mLayoutRes;
    /**
     * May stay null; taps then do nothing.
     */
    private SuggestionClickCallback mCallback;

    public SearchHeaderSection(List<String> sectionKeyList, List<String> headerList, String keyword, int layoutRes) {
        mSectionKeys = sectionKeyList;
        mHeaders = headerList;
        mKeyword = keyword;
        mLayoutRes = layoutRes;
    }

    public void setSuggestionSelectListener(SuggestionClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getItemCount() {
        // Always one row, so only view type 0 is ever used.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
        return new LoadMoreRecyclerAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View root = holder.itemView;
        TextView keywordView = (TextView) root.findViewById(R.id.search_widget_header_keyword);
        keywordView.setText(root.getContext().getString(R.string.search_widget_search_net, mKeyword));
        FlowLayout tags = (FlowLayout) root.findViewById(R.id.search_widget_header_tags);
        // Clearing first stops a rebound, recycled row from piling up tags from earlier binds.
        tags.removeAllViews();
        // Stops at the shorter list, so 3 headers with 2 keys give only 2 tags.
        for (int i = 0; i < mHeaders.size() && i < mSectionKeys.size(); i++) {
            TextView tag = new TextView(root.getContext());
            tag.setText(mHeaders.get(i));
            // Captured on each pass, so each listener reports its own source code.
            final String key = mSectionKeys.get(i);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so a callback set after binding still
                    // takes effect.
                    if (mCallback != null) {
                        List<String> providers = new ArrayList<>();
                        providers.add(key);
                        mCallback.onSuggestionClick(v, providers);
                    }
                }
            });
            tags.addView(tag);
        }
    }
}
