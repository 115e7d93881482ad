/*
 * Base for tiles whose file is played as audio through the shared AudioRecordPlayer.INSTANCE. A
 * click on an existing file toggles playback, and pausing or removing the tile stops the player.
 * The playing flag is shared between doPlayAudio and the player callbacks in mConfig, so the view
 * is not told twice when both report the same start or stop. setView ensures the view can be cast
 * to IAudioView in those callbacks.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallback;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 为各种Audio类提供播放相关功能支持的基类
 */
public abstract class AudioTile extends BaseTransmittableTile {

	/**
	 * Set on start by doPlayAudio or the player callback, cleared on stop or completion.
	 */
	boolean playing = false;
	protected AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder().setCallback(new PlayerCallback() {
		@Override
		public void onPlayerStart() {
			if (!playing) {
				playing = true;
				((IAudioView) mView).onPlayStart();
			}

		}

		@Override
		public void onPlayerStop() {
			if (playing) {
				playing = false;
				((IAudioView) mView).onPlayStop();
			}
		}

		@Override
		public void onPlayerPause() {

		}

		@Override
		public void onPlayerCompletion() {
			// Completion clears the flag and notifies the view without checking the flag first.
			playing = false;
			((IAudioView) mView).onPlayCompleted();
		}

		@Override
		public void onPlayModeChange() {

		}
	}).build();


	public AudioTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
		super(context, platter, file);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void setView(ITileView view) {
		// Rejecting other views here is what lets the callbacks cast mView to IAudioView.
		if (!(view instanceof IAudioView)) {
			throw new IllegalArgumentException("AudioTile Work With IAudioView, Please give me one");
		}
		super.setView(view);
	}

	@Override
	protected void procClickOnExistFile(@NonNull String filePath) {
		// A click while playing stops playback; otherwise the file at filePath is played.
		if (playing) {
			AudioRecordPlayer.INSTANCE.stop();
		} else if (!playing) {
			doPlayAudio(filePath);
		}
	}

	/**
	 * 暂停时停止正在播放的音频
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (playing) {
			AudioRecordPlayer.INSTANCE.stop();
		}
	}

	@Override
	public void onRemoved(View v) {
		// Stops the shared player whatever the flag says, before the base class handles removal.
		AudioRecordPlayer.INSTANCE.stop();
		super.onRemoved(v);
	}

	protected void doPlayAudio(String filePath) {
		// Stopping first ends any earlier playback on the shared player before this file starts.
		AudioRecordPlayer.INSTANCE.stop();
		AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(
				mContext), filePath, mConfig);

		/**
		 * 播放Audio都需要一个开始播放
		 */
		if (!playing) {
			// Marks playback started right away; the flag keeps a later onPlayerStart callback
			// from notifying the view a second time.
			playing = true;
			((IAudioView) mView).onPlayStart();
		}

	}
}
