/*
 * Playback events that AudioRecordPlayer reports to its caller.
 */
package com.nd.android.common.widget.player;

public interface PlayerCallback {
	void onPlayerStart();
	void onPlayerStop();
	void onPlayerPause();
	void onPlayerCompletion();
	void onPlayModeChange();
}
