/*
 * Picks the title bar layout from how far the app height is from the window height, and keeps the
 * bar visible on every mode change.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.PluginFrameContext;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.reader.R;

public class TitleBarIndicator extends BaseIndicator {

    @Override
    public int genLayoutId(PluginFrameContext context) {
        Point trueWindow = getWindowSize(context);
        int act = context.getAppHeight();
        // Uses the mini layout when the gap exceeds a third of the window height. A window of 1200
        // gives a limit of 400 by integer division, so an app height of 700 (gap 500) picks mini
        // and 1000 (gap 200) picks the full bar.
        if (Math.abs(act - trueWindow.y) > trueWindow.y / 3) {
            return R.layout.reader_title_bar_mini;
        } else {
            return R.layout.reader_title_bar;
        }
    }

    @Override
    protected boolean getVisibleOnModeChanged(PluginFrameContext context) {
        return true;
    }
}
