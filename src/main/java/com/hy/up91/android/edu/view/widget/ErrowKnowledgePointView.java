/*
 * Displays one row of a knowledge-point tree as an indented title with an expand marker, a count,
 * and a practise button. Row taps and button taps are routed through one onClick to two listeners
 * the owner sets. The view never changes the expanded state itself: the listener must update the
 * data and call setData again before the marker changes.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.view.listener.ItemButtonClickListener;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

/**
 * A knowledge point of the wrong-answer book: its title and count, indented by level; tapping it
 * opens or closes its children, the button at its right practises its questions.
 */
public class ErrowKnowledgePointView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives row taps on expandable points, split by the point's current isExpanded value.
     */
    public interface ExpandStateListener {
        void onExpand(ErrowQuestionKnowledge data);

        void onCollapse(ErrowQuestionKnowledge data);
    }

    private final TextView titleView;
    private final TextView countView;
    private final TextView practiseButton;
    private ErrowQuestionKnowledge data;
    private ExpandStateListener expandStateListener;
    private ItemButtonClickListener rightButtonClickListener;

    public ErrowKnowledgePointView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        countView = new TextView(context);
        practiseButton = new TextView(context);
        practiseButton.setText("练习");
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView);
        addView(practiseButton);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        practiseButton.setPadding(padding, padding, padding, padding);
        setOnClickListener(this);
        practiseButton.setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setItemExpandStateListener(ExpandStateListener listener) {
        this.expandStateListener = listener;
    }

    public void setItemRightButtonClickListener(ItemButtonClickListener listener) {
        this.rightButtonClickListener = listener;
    }

    /**
     * Shows a point; the first row of the tree is not indented.
     */
    public void setData(ErrowQuestionKnowledge data, boolean first) {
        this.data = data;
        // The first row is forced to level 1; other levels below 1 are raised to 1.
        int level = first ? 1 : Math.max(1, data.getLevel());
        // Indent is 16 dp per level, e.g. level 3 at density 2 is 96 px.
        setPadding((int) (16 * level * getResources().getDisplayMetrics().density), 0, 0, 0);
        // Prefix "- " means expanded and "+ " collapsed; two spaces keep leaf titles aligned.
        titleView.setText((data.isExpandAble() ? (data.isExpanded() ? "- " : "+ ") : "  ") + data.getTitle());
        countView.setText(String.valueOf(data.getTotalCount()));
    }

    @Override
    public void onClick(View v) {
        // Taps before setData are ignored.
        if (data == null) {
            return;
        }
        if (v == practiseButton) {
            if (rightButtonClickListener != null) {
                rightButtonClickListener.onItemButtonClick(data);
            }
        } else if (expandStateListener != null && data.isExpandAble()) {
            if (data.isExpanded()) {
                expandStateListener.onCollapse(data);
            } else {
                expandStateListener.onExpand(data);
            }
        }
    }
}
