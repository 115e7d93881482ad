/*
 * The contract for starting and stopping automatic audio-route switching, given a context and a
 * callback.
 */
package com.nd.android.common.widget.player.sensor.control;

import android.content.Context;

public interface AudioRouteController {
    void start(Context context,AudioRouteCallback audioRouteCallback);
    void stop();
}
