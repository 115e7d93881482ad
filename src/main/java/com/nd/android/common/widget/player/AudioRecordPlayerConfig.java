/*
 * Holds the route controller and playback callback that AudioRecordPlayer.playVoice reads, filled
 * in through Builder. Each getter creates its default on first call, a ProximityAudioSwitcher or a
 * no-op EmptyPlayerCallback, and keeps it, so neither getter returns null.
 */
package com.nd.android.common.widget.player;

import android.support.annotation.NonNull;

import com.nd.android.common.widget.player.sensor.control.AudioRouteController;
import com.nd.android.common.widget.player.sensor.control.ProximityAudioSwitcher;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class AudioRecordPlayerConfig implements Serializable {

	private AudioRouteController modeStrategy;
	private PlayerCallback audioRecordPlayerCallback;

	public AudioRecordPlayerConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@NonNull
	public AudioRouteController getModeStrategy() {
		if (modeStrategy == null) {
			modeStrategy =  new ProximityAudioSwitcher();
		}
		return modeStrategy;
	}

	@NonNull
	public PlayerCallback getAudioRecordPlayerCallback(){
		if (audioRecordPlayerCallback == null) {
			audioRecordPlayerCallback = new EmptyPlayerCallback(this);
		}
		return audioRecordPlayerCallback;
	}

	

	public static class Builder {
		private AudioRecordPlayerConfig config;

		public Builder() {
			super();
			config = new AudioRecordPlayerConfig();
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Passing null here leaves the field empty, so the getter later supplies the no-op
		 * callback.
		 */
		public Builder setCallback(PlayerCallback audioRecordPlayerCallback) {
			config.audioRecordPlayerCallback = audioRecordPlayerCallback;

			return this;
		}



		/**
		 * Returns the builder's own instance rather than a new one, so a setCallback call after
		 * build still changes the config already returned.
		 */
		public AudioRecordPlayerConfig build() {
			return config;
		}
	}

}
