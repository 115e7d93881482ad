package com.hy.up91.android.edu.view.listener;

/**
 * A quick entry (by its view id) of the practice page was tapped.
 */
public interface QuickEntryClickListener {
    void onEntryClick(int entryId);
}
