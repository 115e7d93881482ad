/*
 * Single-method callback a caller hands to the player layout to learn that playback has finished.
 */
package com.nd.player.callback;

public interface FinishCallback {
    void onFinish();
}
