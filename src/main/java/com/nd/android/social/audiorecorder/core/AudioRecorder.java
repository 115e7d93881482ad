/*
 * Records microphone audio into AMR narrow-band files with random UUID names, inside a directory
 * fixed by the first getInstance call; later arguments to getInstance are ignored. start builds a
 * fresh MediaRecorder for each recording and reports onStart or onError to a weakly held callback.
 * stop finalises and releases the recorder, and cancel stops it and then deletes the file.
 * getOutputPath returns the file chosen by the latest start until cancel clears it.
 */
package com.nd.android.social.audiorecorder.core;

import android.media.MediaRecorder;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

public class AudioRecorder
{
	private MediaRecorder recorder;
	private WeakReference<RecordCallback> listenerRef;

	private String outputPath;

	private static String outputDir;

	private static AudioRecorder instance;

	public static AudioRecorder getInstance(String dir)
	{
		if (instance == null)
		{
			synchronized (AudioRecorder.class)
			{
				instance = new AudioRecorder(dir);
			}
		}
		return instance;
	}

	private AudioRecorder(String dir)
	{
		outputDir = dir;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public void start()
	{
		File dir = new File(outputDir);
		if (!dir.exists())
			dir.mkdirs();
		String name = generateFileName();
		File file = new File(dir, name);
		outputPath = file.getAbsolutePath();

		try
		{
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFile(outputPath);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.prepare();
			recorder.start();
			// The callback is held weakly, so a listener that has been garbage-collected is
			// skipped without notice.
			if (listenerRef != null && listenerRef.get() != null)
			{
				listenerRef.get().onStart();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (recorder != null)
			{
				recorder.release();
				recorder = null;
			}
			if (listenerRef != null && listenerRef.get() != null)
				listenerRef.get().onError();
		}
	}

	public void stop()
	{
		if (recorder != null)
		{
			try
			{
				// stop throws RuntimeException when no valid audio was captured, for example right
				// after start; it is logged and release still runs.
				recorder.setOnErrorListener(null);
				recorder.setOnInfoListener(null);
				recorder.setPreviewDisplay(null);
				recorder.stop();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	public void cancel()
	{
		stop();
		// outputPath is cleared only when a file was actually deleted, so a path whose file was
		// never written stays returned.
		if (outputPath != null)
		{
			File file = new File(outputPath);
			if (file.exists())
			{
				file.delete();
				outputPath = null;
			}
		}
	}

	public String getOutputPath()
	{
		return outputPath;
	}

	private String generateFileName()
	{
		return UUID.randomUUID().toString() + ".amr";
	}

	public void setRecordCallback(RecordCallback listener)
	{
		// Only a weak reference is kept, so the caller must hold the callback strongly for it to
		// keep firing.
		listenerRef = new WeakReference<AudioRecorder.RecordCallback>(listener);
	}

	public void setCallback(RecordCallback callback)
	{
		setRecordCallback(callback);
	}

	public interface RecordCallback
	{
		void onStart();

		void onError();
	}

}
