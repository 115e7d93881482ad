/*
 * Plays one audio file at a time through a single MediaPlayer owned by a lazily created shared
 * instance. play stops whatever is playing, then resets, loads, prepares and starts the new path
 * synchronously. The completion callback sends a natural end of playback through stop. stop is the
 * only place the finish listener is called, with the last path that started successfully, so it
 * fires on manual stops, on completion and before each new play.
 */
package com.nd.android.social.audiorecorder.core;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public class AudioPlayer
{
	private MediaPlayer player;
	private PlayFinishListener listener;
	private String currentPath;

	private static AudioPlayer instance;

	private AudioPlayer()
	{
		initPlayer();
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public static AudioPlayer getInstance()
	{
		if (instance == null)
		{
			synchronized (AudioPlayer.class)
			{
				instance = new AudioPlayer();
			}
		}
		return instance;
	}

	private void initPlayer()
	{
		player = new MediaPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompletion(MediaPlayer mp)
			{
				stop();
			}
		});
	}

	/**
	 * Returns false for a null or empty path, or when loading throws IOException; in that case
	 * currentPath keeps the previous path.
	 */
	public boolean play(String path)
	{
		boolean success = false;
		if (!TextUtils.isEmpty(path))
		{
			// The listener hears onFinished for the previous path, or null on the first play,
			// before the new one starts.
			stop();
			try
			{
				// reset returns the player to its idle state, which setDataSource needs after an
				// earlier play.
				player.reset();
				player.setDataSource(path);
				player.prepare();
				player.start();
				currentPath = path;
				success = true;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return success;
	}

	public void stop()
	{
		try
		{
			if (player.isPlaying())
			{
				player.stop();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		if (listener != null)
		{
			listener.onFinished(currentPath);
		}
	}

	public void setPlayFinishListener(PlayFinishListener listener)
	{
		this.listener = listener;
	}

	public void setListener(PlayFinishListener listener)
	{
		setPlayFinishListener(listener);
	}

	public interface PlayFinishListener
	{
		void onFinished(String path);
	}
}
