/*
 * Builds a horizontal row in code, with a title that takes the spare width and a count at the
 * right. setNodeData fills it from a CollectCataloge and indents it by level. A tap only reports
 * to the listener, which decides whether to expand, collapse or practise. The row never changes
 * its own marker, so the +/- sign updates only when setNodeData is called again.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import com.up91.android.exercise.service.model.CollectCataloge;

/**
 * A chapter of the collection: its title and count of collected questions, indented by level;
 * tapping it opens or closes its sub chapters, or practises a chapter without any.
 */
public class CollectCatalogueNodeView extends LinearLayout implements View.OnClickListener {

    public interface CollectNodeListener {
        void onNodeExpand(CollectCataloge node);

        void onNodeCollapse(CollectCataloge node);

        void onNodeClick(CollectCataloge node);
    }

    private final TextView titleView;
    private final TextView countView;
    private CollectCataloge node;
    private CollectNodeListener listener;

    public CollectCatalogueNodeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        countView = new TextView(context);
        // Width 0 with weight 1 lets the title fill whatever the count leaves, keeping the count
        // at the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView);
        // 12dp in pixels; the minimum height is four times that, 48dp, which is 96 px at density
        // 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(padding * 4);
        setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemExpandStateListener(CollectNodeListener listener) {
        this.listener = listener;
    }

    public void setNodeData(CollectCataloge node) {
        this.node = node;
        // Levels below 1 are indented as level 1: at density 2.0, level 0 or 1 gets 32 px and
        // level 3 gets 96 px. Top, right and bottom padding are set to 0.
        setPadding((int) (16 * Math.max(1, node.getLevel()) * getResources().getDisplayMetrics().density), 0, 0, 0);
        // The prefix shows the state: "- " when open, "+ " when closed, and two spaces for a
        // chapter without sub chapters so titles stay aligned.
        titleView.setText((node.isExpandAble() ? (node.isExpanded() ? "- " : "+ ") : "  ") + node.getTitle());
        countView.setText(String.valueOf(node.getCount()));
    }

    @Override
    public void onClick(View v) {
        // Taps before setNodeData, or with no listener set, do nothing.
        if (node == null || listener == null) {
            return;
        }
        if (!node.isExpandAble()) {
            listener.onNodeClick(node);
        } else if (node.isExpanded()) {
            listener.onNodeCollapse(node);
        } else {
            listener.onNodeExpand(node);
        }
    }
}
