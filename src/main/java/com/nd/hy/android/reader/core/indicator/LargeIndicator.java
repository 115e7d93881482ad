/*
 * Shows its indicator after a mode change only when the plugin context reports full screen.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.PluginFrameContext;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class LargeIndicator extends BaseIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(PluginFrameContext context) {
        return (context.getPluginContext()).isFullScreen();
    }
}
