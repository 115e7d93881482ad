/*
 * Displays a centred vertical pair of texts, a title above a description, over a background set by
 * the caller. The setters only forward values to the child views and the background.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A large home page entry (used when only two entries are on): a title over a description, on
 * the entry's colour.
 */
public class ModleEntrySpecialView extends LinearLayout {

    private TextView titleView;
    private TextView desView;

    public ModleEntrySpecialView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ModleEntrySpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The children are added in this order, so the title stays on top.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        desView = new TextView(context);
        addView(titleView);
        addView(desView);
    }

    public void setEntryTitle(String title) {
        titleView.setText(title);
    }

    public void setEntryDes(String des) {
        desView.setText(des);
    }

    /**
     * Expects a resource id (such as a colour resource), not a packed ARGB value, since it goes to
     * setBackgroundResource.
     */
    public void setEntryColorRes(int colorRes) {
        setBackgroundResource(colorRes);
    }
}
