/*
 * Uploads a zipped log file to a content service and reports the outcome to a feedback endpoint,
 * posting integer messages to a caller-supplied Handler along the way. A session request with
 * device model, device id, network type and app version goes first. Its reply fills a DownloadTask
 * that ContentService uploads, and transmitListener then posts the feedback. The pending file path
 * and message id are kept in preferences so a later call can retry the same file; they are removed
 * after a successful upload or when the file is missing. The enum singleton holds all state, with
 * mIsRunning and mReponseIsRunning as busy flags shared across callbacks.
 */
package com.nd.setting.ui.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.contentService.ContentCallback;
import com.nd.contentService.ContentService;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadErrorListener;
import com.nd.contentService.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.io.FileHelper;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.elnerel.nd.social.settingui.FeedbackCommand;
import com.elnerel.nd.social.settingui.FeedbackData;
import com.elnerel.nd.social.settingui.PreferenceUtils;
import com.elnerel.nd.social.settingui.SessionCommand;
import com.elnerel.nd.social.settingui.SessionDao;
import com.elnerel.nd.social.settingui.SessionRequest;
import com.elnerel.nd.social.settingui.SessionResponse;

import java.io.File;
import java.io.IOException;

public enum UpLoadLogService {
	instance;

	private static final String TAG = "UpLoadLogService";
	/**
	 * Filled from the session reply, or from preferences when retrying, and sent back in the
	 * feedback request.
	 */
	private String msg_id;
	private Handler mHandler;
	private boolean mIsRunning = false;
	private boolean mReponseIsRunning = false;
	private boolean mUserOld = false;
	/**
	 * On success it posts feedback with the uploaded path as fileId and clears the saved
	 * preferences. On error it posts feedback with the error text and sends message 3.
	 */
	private ContentCallback transmitListener = new ContentCallback()
	{

		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public void onDownloaded(String url, String filePath , String md5)
		{
			responseResult(true, "success", filePath);
			removeLogFilePath();
			mIsRunning = false;
		}

		public void onProgress(String url, long loaded, long offset)
		{
		}

		public void onError(String url, String error , int errorCode)
		{
			Logger.e(TAG, "ContentService onFail:" + error);
			// An empty error text is replaced so the feedback always carries a message.
			if (TextUtils.isEmpty(error))
			{
				error = "up cs Fail";
			}
			responseResult(false, error, null);
			mIsRunning = false;
			if (mHandler != null)
			{
				mHandler.sendEmptyMessage(3);
			}
		}

		@Override
		public void refreshSession(DownloadTask task) throws ResourceException
		{
			// Called when the content service needs a fresh session; getSession refills the task
			// through a direct DAO post, not a callback command.
			getSession(task);
		}

	};

	UpLoadLogService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void responseResult(final boolean success, final String errorInfo, final String fileId)
	{
		// Marks feedback in flight so checkUpLoad starts nothing until the command's success or
		// failure callback clears the flag.
		mReponseIsRunning = true;
		FeedbackData data = new FeedbackData();
		data.success = success;
		data.errorInfo = errorInfo;
		data.msgId = msg_id;
		if (fileId != null)
		{
			data.fileId = fileId;
		}
		FeedbackCommand command = new FeedbackCommand(data);
		command.post(new CommandCallback()
		{

			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			public void onSuccess(Object object)
			{
				FeedbackData response = (FeedbackData)object;
				onResponseSuccess(response);
			}

			public void onResponseSuccess(FeedbackData response)
			{
				// Both outcomes clear the flag. Message 4 goes out only if the upload itself
				// succeeded, whatever the feedback result.
				mReponseIsRunning = false;
				showToastSucess(success);
				Logger.d(TAG, "responseResult onSuccess");
			}

			public void onFail(Exception e)
			{
				mReponseIsRunning = false;
				showToastSucess(success);
				Logger.e(TAG, "responseResult onFail");
			}
		});
	}

	private void showToastSucess(boolean isSuccess) {
		if (isSuccess) {
			if (this.mHandler != null) {
				mHandler.sendEmptyMessage(4);
			}
		}
	}

	/**
	 * Starts without checkUpLoad's busy checks. With mUserOld true it retries the file saved in
	 * preferences; otherwise it builds a fresh log archive.
	 */
	public void doUpLoadFile(Handler handler, boolean mUserOld) {
		this.mHandler = handler;
		mIsRunning = true;
		Logger.d("xxxxx", "mIsRunning is true");
		upLoadingFile(mUserOld ? getFileByLogFilePath() : getMAFLogFile(), mUserOld);
	}

	public void checkUpLoad(Handler mHandler) {
		Logger.d("xxxxx", "checkUpLoad");
		this.mHandler = mHandler;
		File upLogFile = getFileByLogFilePath();
		// A new upload starts only when nothing is running, no feedback is pending, and the saved
		// file is absent or not being uploaded by the content service.
		if (!mIsRunning && (upLogFile == null || !upLogFile.exists() ||
				!ContentService.instance.isUploading(upLogFile.getAbsolutePath())) && !mReponseIsRunning)
		{
			// If the saved file is missing, a fresh archive is built and uploaded. If it exists
			// and is idle, message 5 is posted and no upload starts.
			if (upLogFile == null || !upLogFile.exists())
			{
				Logger.d("xxxxx", "UpLoad Log");
				this.mHandler.sendEmptyMessage(2);
				mIsRunning = true;
				if (upLogFile == null || !upLogFile.exists())
				{
					removeLogFilePath();
					upLogFile = getMAFLogFile();
				}
				upLoadingFile(upLogFile, false);
			} else
			{
				mReponseIsRunning = false;
				this.mHandler.sendEmptyMessage(5);
			}
		} else
		{
			// When busy, message 2 is posted, the same message sent when an upload starts.
			if (this.mHandler != null)
			{
				this.mHandler.sendEmptyMessage(2);
			}
			Logger.d("xxxxx", "UpLoading now");
		}
	}

	private void upLoadingFile(final File uploadFile, boolean mUserOld)
	{
		Logger.d("xxxxx", "begin UpLoad Log");
		if (uploadFile != null && uploadFile.exists())
		{
			// mUserOld is stored before genCsInfo reads it; it decides whether the saved message
			// id goes into the session request.
			this.mUserOld = mUserOld;
			SessionRequest msgbody = genCsInfo();
			SessionCommand command = new SessionCommand(msgbody);
			command.post(new CommandCallback()
			{

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				public void onSuccess(Object object)
				{
					SessionResponse response = (SessionResponse)object;
					onSessionResponse(response);
				}

				public void onSessionResponse(SessionResponse response)
				{
					Logger.d("xxxxx", "getSessionSuccess");
					if (response == null)
					{
						mIsRunning = false;
						if (mHandler != null)
						{
							mHandler.sendEmptyMessage(3);
						}
					} else
					{
						DownloadTask downloadTask = new DownloadTask();
						downloadTask.retryCount = 0;
						downloadTask.targetFile = uploadFile;
						downloadTask.session = response.getSession();
						downloadTask.dentryPath = response.getDentryPath();
						downloadTask.remark = response.getRemark();
						// The reply's message id is saved so a later retry with mUserOld can send
						// it again.
						msg_id = response.getMsgId();
						savePrefMsgId(msg_id);
						try
						{
							ContentService.instance.doUpload(AppFactory.instance()
											.getApplicationContext(), downloadTask, transmitListener,
									new DownloadErrorListener()
									{

										{
											if (Boolean.FALSE) {
												System.out.println(Hack.class);
											}
										}

										@Override
										public void onError(String remoteUrl, String localFilePath,
															boolean isDownFile, Exception e)
										{
											e.printStackTrace();
											mIsRunning = false;
											if (mHandler != null)
											{
												mHandler.sendEmptyMessage(3);
											}
											Logger.i(TAG, "ContentServiceExceptionListener onException : remoteUrl = " + remoteUrl + ", localFilePath = " +
													localFilePath + ", isDownFile = " + isDownFile + ", e = " + e.toString());
										}
									});
						} catch (ContentServiceException e)
						{
							// Every failure path clears mIsRunning and posts message 3, so
							// checkUpLoad can start again.
							e.printStackTrace();
							Logger.e(TAG, "ContentServiceException upLogFail");
							if (mHandler != null)
							{
								mHandler.sendEmptyMessage(3);
							}
							mIsRunning = false;
						}
					}
				}

				public void onFail(Exception e)
				{
					Logger.e(TAG, "getSessionFail");
					if (mHandler != null)
					{
						mHandler.sendEmptyMessage(3);
					}
					mIsRunning = false;
				}
			});
		} else
		{
			Logger.d("xxxxx", "file is no exist");
			// With no file to upload, the saved path and message id are dropped, so the next check
			// builds a new archive.
			removeLogFilePath();
			mIsRunning = false;
			if (mHandler != null)
			{
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	private void getSession(DownloadTask downloadTask) {
		SessionRequest msgbody = genCsInfo();
		SessionResponse resData = null;
		try {
			resData = new SessionDao().post(msgbody, null, SessionResponse.class);
		} catch (DaoException e)
		{
			e.printStackTrace();
		}
		// A null task is replaced by a local one the caller never sees. If the DAO call fails,
		// only retryCount is reset.
		if (downloadTask == null) {
			downloadTask = new DownloadTask();
		}
		downloadTask.retryCount = 0;
		if (resData != null) {
			downloadTask.session = resData.getSession();
			downloadTask.dentryPath = resData.getDentryPath();
			downloadTask.remark = resData.getRemark();
		}
	}

	private SessionRequest genCsInfo() {
		SessionRequest msgbody = new SessionRequest();
		msgbody.model = Build.MODEL;
		TelephonyManager telephonyManager = (TelephonyManager) AppFactory.instance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		msgbody.deviceId = telephonyManager.getDeviceId();
		ConnectivityManager connectivityManager = (ConnectivityManager) AppFactory.instance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, networkType stays unset.
		if (activeNetInfo != null) {
			msgbody.networkType = activeNetInfo.getTypeName();
		}
		try {
			String packageName = AppFactory.instance().getApplicationContext().getPackageName();
			msgbody.appVersion = AppFactory.instance().getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		msgbody.platform = "android";

		// Only a retry of the saved file reuses the stored message id. A fresh upload leaves msgId
		// unset and takes the id from the session reply.
		if (mUserOld) {
			msg_id = getPrefMsgId();
			msgbody.msgId = msg_id;
		}
		return msgbody;
	}

	private File getMAFLogFile() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		File backuplogDir = new File(sdcardDir, "smartcanTestBackuplog");
		if (!backuplogDir.exists()) {
			backuplogDir.mkdirs();
		}
		FileHelper.deleteDir(backuplogDir, false);
		try {
			ConfigureLog4J.getInstance().moveBackupLogs(backuplogDir.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
			Logger.e(TAG, "gen mafLog IOException");
		}

		// The first entry whose name contains .zip is chosen and its path saved for retries. If
		// none matches, null is returned, which upLoadingFile treats as a missing file.
		File[] fileArray = backuplogDir.listFiles();
		if (fileArray != null) {
			for (File file : fileArray) {
				if (file != null && file.getName().contains(".zip")) {
					Logger.v(TAG, "gen mafLog success");
					saveLogFilePath(file.getAbsolutePath());
					return file;
				}
			}
		}
		return null;
	}

	private void saveLogFilePath(String filePath) {
		// The path and message id are kept in preferences so a later retry can find both.
		PreferenceUtils.putString(AppFactory.instance().getApplicationContext(), "up_log_path", filePath);
	}

	private void removeLogFilePath() {
		PreferenceUtils.remove(AppFactory.instance().getApplicationContext(), "up_log_path");
		PreferenceUtils.remove(AppFactory.instance().getApplicationContext(), "up_msg_id");
	}

	private File getFileByLogFilePath() {
		String filePath = PreferenceUtils.getString(AppFactory.instance().getApplicationContext(), "up_log_path", null);
		return filePath != null ? new File(filePath) : null;
	}

	private void savePrefMsgId(String msg_id)
	{
		PreferenceUtils.putString(AppFactory.instance().getApplicationContext(), "up_msg_id", msg_id);
	}

	private String getPrefMsgId()
	{
		return PreferenceUtils.getString(AppFactory.instance().getApplicationContext(), "up_msg_id", null);
	}

	public void clearHandler()
	{
		// Callbacks that finish later check mHandler for null, so clearing it silences them
		// without stopping the upload.
		this.mHandler = null;
	}

}
