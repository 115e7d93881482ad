package com.nd.android.common.widget.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.nd.android.common.widget.player.sensor.control.AudioRouteCallback;
import com.nd.android.common.widget.player.sensor.control.AudioRouteController;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One shared player for voice recordings, and every path reuses the same MediaPlayer.
 */
public enum AudioRecordPlayer {
	INSTANCE;

    String mPath;
    Context mContext;//限制是activity
	AudioRouteController mModeStrategy;// 模式切换控制器
	PlayerCallback mPlayerCallback;
	AudioRouteCallback mModeChangeCallBack = new PlayModeChangeHandler(this);
	MediaPlayer mMediaPlayer;
	Subscription subscriber;


	{
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new CompletionListener(this));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The context must be an Activity or this throws. A null config gets defaults. Background
	 * music is paused on every call, after any previous route controller is stopped.
	 */
	public void playVoice(Context context, @NonNull String path
			, @Nullable AudioRecordPlayerConfig config) {
		this.mContext = context;
		if (mContext == null || !(mContext instanceof Activity)) {
			throw new RuntimeException("Context is not null!");
		}
		if (config == null) {
			config = new AudioRecordPlayerConfig.Builder().build();
		}

		this.mPlayerCallback = config.getAudioRecordPlayerCallback();
		if (mModeStrategy != null) {
			mModeStrategy.stop();
		}
		BackgroundMusicController.pause(mContext);
		mModeStrategy = config.getModeStrategy();
		// The new controller stays stopped here and PlaybackStarter starts it once playback
		// begins.
		mModeStrategy.stop();
	
		if (mContext instanceof Activity) {
			((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		// isPlaying reports this path until pause, stop or the end of playback clears it.
		mPath = path;
		reStartMusic(false);
	}
	
	/**
	 * 暂停播放
	 */
	public void pause() {
		// Only a playing player is paused and reported. The screen flag and mPath are cleared
		// either way, so isPlaying then returns false.
		if (mMediaPlayer != null&&mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mPlayerCallback.onPlayerPause();
			setBackgroundMusicPlay();
		}
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
		if (mContext!=null&&mContext instanceof Activity) {
			((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		mPath = null;
	}
	
	/**
	 * Only a playing player is stopped and reported. The screen flag and mPath are cleared either
	 * way.
	 */
	public void stop() {
		if(mMediaPlayer != null&&mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
			setBackgroundMusicPlay();
            mPlayerCallback.onPlayerStop();
        }
		if (subscriber != null && !subscriber.isUnsubscribed()) {
			subscriber.unsubscribe();
		}
		if(mContext!=null&&mContext instanceof Activity) {
            ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
		mPath = null;
	}
	
	/**
	 * 当前是否播放指定path记录
	 * 
	 * @param path
	 * @return
	 */
	public boolean isPlaying(String path) {
		// True only for the exact path given to the last playVoice, until pause, stop or its end.
		return mPath!=null&&mPath.equals(path);
	}

	/**
	 * 停止模式切换并恢复后台音乐播放
	 */
	final void setBackgroundMusicPlay() {
		// Requires mModeStrategy, which is set only after playVoice has run.
		mModeStrategy.stop();
		if (mContext != null) {
			BackgroundMusicController.resume(mContext);
		}
	}
	
	
	private void reStartMusic(final boolean initModeChange) {
		// Returns at once while an earlier preparation is still subscribed.
		if (subscriber != null && !subscriber.isUnsubscribed()) {return;}
		if (mMediaPlayer == null) {return;}

		// PrepareOnSubscribe prepares the player, then PlaybackStarter starts it and unsubscribes.
		Observable<String> observable = Observable.create(new PrepareOnSubscribe(this));

        subscriber = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlaybackStarter(this, initModeChange), new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						// Preparing failed: music and screen are given back, and the callback hears a stop.
						setBackgroundMusicPlay();
						mPlayerCallback.onPlayerStop();
						stop();
					}
				});

	}
}
