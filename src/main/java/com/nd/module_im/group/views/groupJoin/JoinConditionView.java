/*
 * Shows one join condition as a padded checkbox row and writes the checked state back into the
 * condition. The checkbox ignores taps and focus, so clicks land on the row, whose owner calls
 * setChecked.
 */
package com.nd.module_im.group.views.groupJoin;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.IJoinCondition;

/**
 * One join condition as a check row. The whole row is the click target; its owner toggles it.
 */
public class JoinConditionView extends LinearLayout {

    private final CheckBox checkBox;
    private IJoinCondition condition;

    public JoinConditionView(Context context) {
        super(context);
        // Converts 12 dp to pixels, truncated: density 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        checkBox = new CheckBox(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(IJoinCondition condition) {
        this.condition = condition;
        // The condition must be non-null here, because the label comes from its type.
        checkBox.setText(JoinTypeNames.getConditionName(getContext(), condition.getType()));
        checkBox.setChecked(condition.isSelected());
    }

    public IJoinCondition getData() {
        return condition;
    }

    public boolean isValid() {
        return condition != null;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
        // Keeps the condition's selected flag in step with the box once data is set.
        if (condition != null) {
            condition.setSelected(checked);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disables the checkbox as well, so it draws greyed together with the row.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }
}
