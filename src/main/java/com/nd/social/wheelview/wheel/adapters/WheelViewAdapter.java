package com.nd.social.wheelview.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a view for item on the specified position
     * @param index the item position
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached  to
     * @return the wheel item View
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * Gets a empty item view or null
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached  to
     * @return the empty item View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Per-item change hooks, each taking only the affected position; onItemRangeChanged also takes
     * just a start position, with no count.
     */
    void onItemInserted(int position);

    void onItemRemoved(int position);

    void onItemMoved(int position);

    void onItemChanged(int position);

    void onItemRangeChanged(int position);
}
