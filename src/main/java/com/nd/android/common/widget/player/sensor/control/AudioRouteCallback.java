/*
 * A single-method listener that ProximityAudioSwitcher calls right before it changes the audio
 * route.
 */
package com.nd.android.common.widget.player.sensor.control;

public interface  AudioRouteCallback {
    void onRouteChange();
}
