/*
 * A horizontal row of four equal-width "A" labels in growing text sizes, working as a
 * single-choice font size picker. Each label carries its index as a tag. A tap selects that label,
 * deselects the others and then passes the index to the listener, if one is set. setCurrentState
 * selects a state without telling the listener.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.listener.OnFontSizeChangeListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A row of four font sizes (small, standard, large, extra large); the chosen one is selected, and
 * a tap picks another and tells the listener its state (0 to 3).
 */
public class ToggleFontSizeButton extends LinearLayout implements View.OnClickListener {

    /**
     * Text sizes in sp, smallest first. The array length sets how many labels are made, and so the
     * valid states 0 to 3.
     */
    private static final float[] SIZES_SP = {13, 15, 17, 19};
    private final TextView[] states = new TextView[SIZES_SP.length];
    /**
     * Starts at 1, the second label, which the constructor selects.
     */
    private int currentState = 1;
    private OnFontSizeChangeListener listener;

    public ToggleFontSizeButton(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ToggleFontSizeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < states.length; i++) {
            TextView tv = new TextView(context);
            tv.setText("A");
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES_SP[i]);
            tv.setTag(i);
            tv.setOnClickListener(this);
            // Width 0 with weight 1 splits the row's width equally among the four labels.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            states[i] = tv;
        }
        setCurrentState(currentState);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A state outside 0 to 3 is still stored but leaves no label selected.
     */
    public void setCurrentState(int state) {
        currentState = state;
        for (int i = 0; i < states.length; i++) {
            states[i].setSelected(i == state);
        }
    }

    public void setmOnFontSizeChangeListener(OnFontSizeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the index set in the constructor, so the state is the tapped label's
        // position: tapping the third label gives 2.
        int state = (Integer) v.getTag();
        setCurrentState(state);
        if (listener != null) {
            listener.onFontSizeChanged(state);
        }
    }
}
