/*
 * Indicator that is always visible if needed. On a mode change it shows only when the app height
 * differs from the window height by more than 150. For example, a window of 1920 and an app height
 * of 1700 differ by 220, so it shows.
 */
package com.nd.hy.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.PluginFrameContext;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class RotateVisibleIndicator extends BaseIndicator {

    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }

    @Override
    public boolean getVisibleOnModeChanged(PluginFrameContext context) {
        Point trueWindow = getWindowSize(context);
        int act = context.getAppHeight();
        return Math.abs(act - trueWindow.y) > 150;
    }
}
