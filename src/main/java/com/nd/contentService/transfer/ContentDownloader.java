/*
 * Downloads a content entry to a local file on a background thread and reports progress, success
 * and failure through a TransferListener. download starts the thread. doDownload then validates
 * the session with checkSession, removes any old target file, and hands a Dentry and a
 * progress-throttling IDataProcessListener to Dentry.download. A 403 failure clears task.session
 * and allows one session refresh and retry, whether the failure is thrown directly or reported to
 * the listener. The instance-wide retryCount, which checkSession and both retry paths share, caps
 * this. Success is judged by whether the target file exists and is non-empty.
 */
package com.nd.contentService.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadTask;
import com.nd.contentService.R;
import com.nd.contentService.transfer2.TransferListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class ContentDownloader {

	/**
	 * Counts the session refreshes made after an empty session. checkSession increments it and
	 * refuses to refresh once it reaches 1. Nothing here resets it.
	 */
	private int retryCount = 0;

	public ContentDownloader() {
		// Boolean.FALSE unboxes to false, so the print never runs. The same block recurs in each
		// constructor and initializer below.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns at once and runs the work on a new thread. Any exception from doDownload reaches
	 * listener.onException with the task key, an empty string and true, not the caller. This
	 * includes the ContentServiceException thrown when no session can be obtained.
	 */
	public void download(final Context context, final DownloadTask task, final TransferListener listener) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void run() {
				Log.v("xxxxxx", "url:" + task.dentryPath + " size:" + task.size);
				try {
					doDownload(context, task, listener);
				} catch (Exception e) {
					if (listener != null) {
						listener.onException(task.taskKey, "", true, e);
					}
				}
			}
		}).start();
	}

	private void doDownload(final Context context,final DownloadTask task, final TransferListener listener) throws Exception {
		if (checkSession(context,task, listener, true)) {
			Dentry.DentryBuilder dentryBuilder = new Dentry.DentryBuilder();
			dentryBuilder.setPath(task.dentryPath);
			// UUID.fromString throws IllegalArgumentException for an id not in UUID form, and
			// download reports that as an exception.
			dentryBuilder.setDentryId(UUID.fromString(task.dentryId));
			final Dentry dentry = dentryBuilder.build();
			final File file = new File(task.targetFile.getAbsolutePath());
			// Old content is removed first, so the existence and length check in
			// onNotifyPostExecute passes only for data written by this download.
			if (file.exists()) {
				file.delete();
			}
			final IDataProcessListener dataListener = new IDataProcessListener() {
				long lastProgress = 0;

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onNotifyProgress(String remotePath, String localPath, boolean isPost, final long current, final long total) {
					Log.e("xxxxxx", " onNotifyProgress:" + current + "total:" + total);
					// Reports the first call, then only when progress has advanced by more than a
					// sixteenth of total. With total 1600 and lastProgress 100, current 201 gives
					// 101 << 4 = 1616 > 1600 and is reported, while current 200 gives 1600 and is
					// not. While current stays 0, lastProgress stays 0 and every call is reported.
					if ((lastProgress == 0) || ((current - lastProgress) << 4 > total)) {
						if (listener != null) {
							listener.onProgressed(task.taskKey, current, total);
						}
						lastProgress = current;
					}
				}

				@Override
				public void onNotifyPostFail(String remotePath, String localPath, boolean isPost, final Exception e) {
					//需要重试的情况
					//session 过期
					Log.e("xxxxxx", "onNotifyPostFail");
					// Only a 403 status counts as expired. The retry runs on a new thread and
					// passes this same listener, so its progress and result arrive here again.
					if (isSessionExpired(e)) {
						task.session = "";
						if (retryCount < 1) {
							final IDataProcessListener self = this;
							new Thread(new Runnable() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void run() {
									try {
										// withCallback is false, so checkSession skips its
										// unconditional refresh and refreshes only because the
										// session was just cleared.
										if (checkSession(context,task, listener, false)) {
											Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false,
													UUID.fromString(task.session), self);
										}
									} catch (Exception e) {
										if (listener != null) {
											listener.onException(task.taskKey, "", true, e);
										}
									}
								}
							}).start();
							return;
						}
					}

					if (listener != null) {
						listener.onException(task.taskKey, "", true, e);
					}
				}

				@Override
				public void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost) {
					Log.e("xxxxxx", "onNotifyBeginExecute");
				}

				@Override
				public void onNotifyPostExecute(String remotePath, String localPath, boolean isPost, Object result) {
					Log.e("xxxxxx", "onNotifyPostExecute");
					// Success is decided from the file on disk, not from result. A missing or
					// empty file becomes a failure with the default download-fail message.
					if (file.exists() && file.isFile() && file.length() > 0) {
						listener.onDownloadSuccess(task.taskKey, task.targetFile.getAbsolutePath(), "");
					} else {
						if (listener != null) {
							listener.onException(task.taskKey, "", true, new ContentServiceException(getErrorMessage(null)));
						}
					}
				}
			};
			try {
				Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false, UUID.fromString(task.session),
						dataListener);
			} catch (Exception e) {
				// The same single retry as onNotifyPostFail, but for an error thrown synchronously
				// by Dentry.download, and it runs on the current thread.
				if (isSessionExpired(e)) {
					task.session = "";
					if (retryCount < 1) {
						if (checkSession(context,task, listener, false)) {
							Dentry.download(task.targetFile.getAbsolutePath(), dentry, task.size, false,
									UUID.fromString(task.session), dataListener);
						}
						return ;
					}
				}

				if (e == null) {
					throw new ContentServiceException(getErrorMessage(context));
				} else {
					throw e;
				}
			}
		} else {
			Logger.e("ContentServiceDownloader", "checkSessionValid error");
			throw new ContentServiceException(getErrorMessage(context));
		}
	}


	/**
	 * Returns the localized download-fail text, using the application context from SdkManager when
	 * context is null. If the lookup throws, the exception's message is returned instead.
	 */
	public String getErrorMessage(Context context) {

		Context mcontext = context;
		if (mcontext == null) {
			mcontext = SdkManager.sharedManager().getApp().getApplicationContext();
		}
		String message = "";
		try {
			message = mcontext.getString(R.string.contentservicesdk_is_download_fail);
		} catch (Exception e) {
			message = e.getMessage();
		}

		return message;
	}

	public boolean checkSession(Context context,final DownloadTask task, TransferListener listener,
			boolean withCallback) throws Exception {
		// A sessionStatus of 1 skips every session check and refresh.
		if (task.sessionStatus == 1) {
			return true;
		}

		if (retryCount >= 1) {
			Logger.e("ContentServiceDownloader",
					"onRefreshSession , session is empty \uff0c retryTime = " + retryCount);
			throw new ContentServiceException(getErrorMessage(context));
		}
		if (listener == null) {
			throw new ContentServiceException(getErrorMessage(context));
		}

		// With withCallback set, the listener is always asked to refresh first, even when
		// task.session is already set. A ResourceException from it is logged and rethrown.
		if (withCallback) {
			try {
				listener.onRefreshSession(task);
			} catch (ResourceException e) {
				e.printStackTrace();
				if (e.getExtraErrorInfo() != null) {
					Logger.e("ContentServiceDownloader", "onRefreshSession error :"+e.getExtraErrorInfo().getMessage());
				} else {
					Logger.e("ContentServiceDownloader", "onRefreshSession error :"+e.toString());
				}
				throw  e;
			}
		}
		if (TextUtils.isEmpty(task.session)) {
			try {
				retryCount++;
				// Cleared before the callback, so a callback that sets no session fails the
				// check below.
				task.session = "";
				listener.onRefreshSession(task);
			} catch (ResourceException e) {
				e.printStackTrace();
				if (e.getExtraErrorInfo() != null) {
					Logger.e("ContentServiceDownloader", "onRefreshSession error :"+e.getExtraErrorInfo().getMessage());
				} else {
					Logger.e("ContentServiceDownloader", "onRefreshSession error :"+e.toString());
				}
				throw  e;
			}
		}
		if (TextUtils.isEmpty(task.session)) {
			Logger.e("ContentServiceDownloader", "after onRefreshSession , session is empty");
			throw new ContentServiceException(getErrorMessage(context));
		}
		return true;
	}

	/**
	 * Treats any DaoException or ResourceException with HTTP status 403 as an expired session.
	 * Other exception types and null give false.
	 */
	private boolean isSessionExpired(Exception e) {
		boolean rst = false;
		if (e != null) {
			if (e instanceof DaoException) {
				DaoException daoe = (DaoException) e;
				if (daoe.getStatus() != null && daoe.getStatus().getCode() == 403) {
					return true;
				}
			} else if (e instanceof ResourceException) {
				ResourceException daoe = (ResourceException) e;
				if (daoe.getStatus() != null && daoe.getStatus().getCode() == 403) {
					return true;
				}
			}
		}
		return rst;
	}
}
