package com.hy.up91.android.edu.view.listener;

/**
 * A row of a list was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
