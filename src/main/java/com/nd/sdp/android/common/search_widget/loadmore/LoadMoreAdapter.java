/*
 * Defines the data side of a list that can show a loading or failure placeholder plus optional
 * header and footer rows. Subclasses supply the data count, item types and data holders. The
 * current state decides whether counting and binding use the data methods or a single placeholder
 * row. Header, footer, loading and failed holders default to plain holders with empty bound hooks.
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreAdapter {

    public enum LoadState {
        LOADING, LOADED, FAILED
    }

    /**
     * Starts as LOADED, so counting and binding go to the data methods.
     */
    private LoadState mCurrentState = LoadState.LOADED;

    /**
     * Package-private so classes in this package can set these directly; the only public setter
     * here is for the header flag.
     */
    boolean mEnabled = true;
    boolean mFooterShown = false;
    boolean mHeaderShown = false;
    Integer mLoadingResId;
    Integer mFailedResId;
    private Integer mLoadingTextCode;
    private Integer mFailedTextCode;

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int dataViewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataCount();

    public abstract int getItemType(int position, int realDataPosition);

    public final LoadState getState() {
        return mCurrentState;
    }

    public final boolean isEnabled() {
        return mEnabled;
    }

    public final boolean isFooterShown() {
        return mFooterShown;
    }

    public final boolean isHeaderShown() {
        return mHeaderShown;
    }

    public final void setHeaderShown(boolean mHeaderShown) {
        this.mHeaderShown = mHeaderShown;
    }

    public final Integer getLoadingResId() {
        return mLoadingResId;
    }

    public final Integer getFailedResId() {
        return mFailedResId;
    }

    public final Integer getLoadingTextCode() {
        return mLoadingTextCode;
    }

    public final Integer getFailedTextCode() {
        return mFailedTextCode;
    }

    /**
     * Header, footer, loading and failed holders default to plain wrappers of the given view, and
     * the bound hooks do nothing, so overriding them is optional.
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
        return new LoadMoreRecyclerAdapter.SimpleViewHolder(headerView);
    }

    public void onHeaderBound(RecyclerView.ViewHolder headerHolder) {

    }

    public RecyclerView.ViewHolder createFooterViewHolder(View footerView) {
        return new LoadMoreRecyclerAdapter.SimpleViewHolder(footerView);
    }

    public void onFooterBound(RecyclerView.ViewHolder footerHolder) {

    }

    public void onEmptyBound(RecyclerView.ViewHolder emptyHolder) {
    }

    public RecyclerView.ViewHolder createLoadingViewHolder(View loadingView) {
        return new LoadMoreRecyclerAdapter.SimpleViewHolder(loadingView);
    }

    public void onLoadingBound(RecyclerView.ViewHolder loadingHolder) {}

    public RecyclerView.ViewHolder createFailedViewHolder(View failedView) {
        return new LoadMoreRecyclerAdapter.SimpleViewHolder(failedView);
    }

    public void onFailedBound(RecyclerView.ViewHolder failedHolder) {}

    /**
     * Routes by state, not by position: in FAILED or LOADING each holder goes to the placeholder
     * hook, and in LOADED the position is forwarded unchanged with no header offset.
     */
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mCurrentState) {
            case FAILED:
                onFailedBound(holder);
                break;
            case LOADING:
                onLoadingBound(holder);
                break;
            case LOADED:
                onBindDataViewHolder(holder, position);
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }
    }

    /**
     * One placeholder row replaces all data while FAILED or LOADING, and the header and footer add
     * one each. For example, LOADED with 5 items and both shown gives 7, and LOADING with both
     * shown gives 3.
     */
    public final int getItemCount() {
        int count = 0;

        switch (mCurrentState) {
            case FAILED:
                count += 1;
                break;
            case LOADING:
                count += 1;
                break;
            case LOADED:
                count += getDataCount();
                break;
            default:
                throw new IllegalStateException("Invalid state");
        }

        if (mFooterShown) {
            count++;
        }

        if (mHeaderShown) {
            count++;
        }

        return count;
    }
}
