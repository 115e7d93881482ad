/*
 * Wraps a StickyHeaderAdapter in a BaseAdapter that the ListView uses. Count, items and ids pass
 * straight through, and each row is built as a vertical LinearLayout holding an optional header
 * above the adapter's row view. A header is added where the header id changes from the row before,
 * so the adapter must give equal ids to consecutive rows of one section.
 */
package com.hy.up91.android.edu.view.stickylist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A list whose sections start with their header: the first row of each header id shows the
 * adapter's header view above it.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Overloads rather than overrides ListView.setAdapter, so an adapter passed as a plain
     * ListAdapter goes to the ListView method and shows no headers.
     */
    public void setAdapter(final StickyHeaderAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is built on every call and convertView is never reused, so scrolling
                // recreates both header and row views; the inner adapter is also given null to
                // convert.
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                // Only the previous row is compared: ids 1, 1, 2, 1 put headers on rows 0, 2 and
                // 3, so a section split in two gets two headers.
                if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                    row.addView(adapter.getHeaderView(position, null, row));
                }
                row.addView(adapter.getView(position, null, row));
                return row;
            }
        });
    }
}
