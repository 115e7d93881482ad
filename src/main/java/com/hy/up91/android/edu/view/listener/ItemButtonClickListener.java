package com.hy.up91.android.edu.view.listener;

/**
 * The button at the right of a list row was tapped; the tag is the row's data.
 */
public interface ItemButtonClickListener {
    void onItemButtonClick(Object tag);
}
