/*
 * Displays one row of a chapter tree with an indent, a "+" marker when it has sub chapters, an
 * answered/total count, and a practise button. Data comes in through bindData, and taps are routed
 * through onClick to the listeners and target kept by the base class.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import com.up91.android.exercise.service.model.AnswerSpreadData;

/**
 * A chapter of the question bank: its title and done/total count, indented by level; tapping it
 * opens or closes its sub chapters, the button at its right practises it (for a course the user
 * may study).
 */
public class ExpandableChapterView extends BaseExpandableView implements View.OnClickListener {

    private final TextView titleView;
    private final TextView countView;
    private final TextView practiseButton;
    private AnswerSpreadData data;
    private boolean canPractise;

    public ExpandableChapterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        countView = new TextView(context);
        practiseButton = new TextView(context);
        practiseButton.setText("练习");
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        practiseButton.setPadding(padding, padding, padding, padding);
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView);
        addView(practiseButton);
        setOnClickListener(this);
        practiseButton.setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bindData(AnswerSpreadData data, boolean canPractise) {
        this.data = data;
        this.canPractise = canPractise;
        // Indent is 16 dp per level, with levels below 1 treated as 1.
        setPadding((int) (16 * Math.max(1, data.getLevel()) * getResources().getDisplayMetrics().density), 0, 0, 0);
        boolean hasChildren = data.getChildren() != null && !data.getChildren().isEmpty();
        // There is no expanded marker, so the "+" shows whatever the open state.
        titleView.setText((hasChildren ? "+ " : "  ") + data.getTitle());
        // Shown as answered/total, e.g. "3/20".
        countView.setText(data.getAnswerCount() + "/" + data.getTotalCount());
        // A disabled button receives no clicks, so practise is unavailable when canPractise is
        // false.
        practiseButton.setEnabled(canPractise);
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        if (v == practiseButton) {
            // A set listener takes precedence over launching the target activity.
            if (itemRightButtonClickListener != null) {
                itemRightButtonClickListener.onItemButtonClick(data);
            } else if (canPractise && target != null) {
                // The chapter travels under the extra key "ANSWER_SPREAD_DATA".
                getContext().startActivity(new Intent(getContext(), target).putExtra("ANSWER_SPREAD_DATA", data));
            }
        } else if (itemExpandStateListener != null) {
            // A row tap always goes to onExpand; telling opening from closing is left to the
            // listener.
            itemExpandStateListener.onExpand(data);
        }
    }
}
