/*
 * Probes base URLs in list order, appending the same relative path to each, and returns the first
 * full URL whose HTTP response has a media-like content type. Each probe uses 10-second connect
 * and read timeouts with caching off. The stream and connection are released before the next
 * attempt. Failures are logged and the next base is tried.
 */
package com.hy.up91.android.edu.media;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class VideoUrlDetector
{

	private static final String TAG = VideoUrlDetector.class.getName();

	public VideoUrlDetector()
	{
		// 从不执行，仅保留对 Hack 类的引用
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * 返回可用的视频URL
	 *
	 * @param baseUrls
	 *     URL前缀组
	 * @param path
	 *     文件相对路径
	 *
	 * @return 可用的完整的视频URL
	 */
	public static String detectVideoUrl(List<String> baseUrls, String path)
	{
		// Stays null when baseUrls is null or empty, or when no candidate answers with a matching
		// content type.
		String url = null;
		if (baseUrls != null)
		{
			HttpURLConnection connection = null;
			InputStream entity = null;
			for (int i = 0; i < baseUrls.size(); i++)
			{
				Log.v(TAG, "detector url = " + baseUrls.get(i) + path + " url size = " + baseUrls.size());

				try
				{
					connection = (HttpURLConnection) (new URL(baseUrls.get(i) + path)).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setUseCaches(false);
					connection.setDoInput(true);
					entity = connection.getInputStream();
					String content = connection.getContentType();
					Log.v(TAG, "contentType = " + content);
					// Accepts exactly application/octet-stream, or any type containing video or
					// audio. For example, video/mp4 qualifies, while text/html from an error page
					// does not, and the loop moves on.
					if (content != null && (content.trim().equalsIgnoreCase("application/octet-stream") || content.trim().contains("video") || content.trim().contains("audio")))
					{
						url = baseUrls.get(i) + path;
						break;
					}
				} catch (MalformedURLException e)
				{
					e.printStackTrace();
				} catch (IOException e)
				{
					e.printStackTrace();
					Log.v(TAG, "get video timeout.");
				} finally
				{
					// This also runs on the matching probe before the break leaves the loop. Both
					// references are reset so the next iteration starts with nothing left to
					// close.
					if (entity != null)
					{
						try
						{
							entity.close();
							entity = null;
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					if (connection != null) connection.disconnect();
					connection = null;
				}
			}
		}
		return url;
	}

}
