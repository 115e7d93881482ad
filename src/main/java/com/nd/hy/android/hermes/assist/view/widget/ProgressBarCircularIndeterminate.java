/*
 * A ProgressBar that is always indeterminate and drawn with the platform's default progress bar
 * style. show and hide switch it between visible and gone.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The round, endless loading indicator of the screens; show and hide make it visible or gone.
 */
public class ProgressBarCircularIndeterminate extends ProgressBar {

    public ProgressBarCircularIndeterminate(Context context) {
        // Chains to the two-argument constructor with no attributes, so views made in code also
        // get the style and the indeterminate setting.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden indicator also gives up its space in the
        // layout.
        setVisibility(View.GONE);
    }
}
