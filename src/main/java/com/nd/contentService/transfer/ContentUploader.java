/*
 * Uploads a local file as a content entry and reports progress, success and failure through a
 * TransferListener. upload runs doUpload on the caller's thread. doUpload optionally validates the
 * session with checkSession, builds a Dentry from the task's remark and path, attaches an MD5 for
 * cacheable tasks, and calls Dentry.upload with an UploadListener. Session expiry, whether thrown
 * or reported through onNotifyPostFail, clears the session, refreshes it through checkSession and
 * reruns doUpload. The shared retryCount limits this to two refreshes per instance. The md5 field
 * carries the hash from doUpload to the success callback.
 */
package com.nd.contentService.transfer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.contentService.ContentServiceException;
import com.nd.contentService.DownloadTask;
import com.nd.contentService.R;
import com.nd.contentService.transfer2.TransferListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.content.model.INode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class ContentUploader {

	@Deprecated
	public static String computeMd5(File file) throws IOException {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			Logger.e("ContentServiceUploader", "getFileEncryptString : No MD5 algorithm.");
			throw new RuntimeException("No MD5 algorithm.");
		}
		FileInputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[1024];
	        for (int n = 0; (n = in.read(buffer, 0, buffer.length)) != -1;) {
	            digest.update(buffer, 0, n);
	        }
		} finally {
	        in.close();
		}
        return toHex(digest);

	}

    /**
     * Writes each digest byte as two lowercase hex digits, high nibble first. Masking with 0xf
     * drops sign extension and keeps leading zeros, so byte -1 gives "ff" and byte 10 gives "0a".
     * A 16-byte MD5 therefore yields 32 characters.
     */
    private static String toHex(MessageDigest digest) {
        StringBuilder md5 = new StringBuilder();
        for (byte b : digest.digest()) {
            md5.append(Integer.toHexString((b >> 4) & 0xf));
            md5.append(Integer.toHexString(b & 0xf));
        }
        return md5.toString();
    }

	/**
	 * Counts the session refreshes made after an empty session. checkSession refuses a third one,
	 * and the retry paths stop once it reaches 2. Nothing here resets it.
	 */
	private int retryCount = 0;
	/**
	 * Holds the MD5 used by the latest doUpload. UploadListener reads it when the server result
	 * carries none.
	 */
	private String md5 = "";

	public ContentUploader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Runs synchronously on the calling thread. Exceptions go to callback.onException with an
	 * empty key, the target file path and false, and are not rethrown.
	 */
	public void upload(final Context context, final DownloadTask request, final int blockSize,
			final int readTimeOut, final int writeTimeOut, final TransferListener callback,
			final boolean sessionEnable) {

		try {
			doUpload(context,request, blockSize, readTimeOut, writeTimeOut, callback, sessionEnable);
		} catch (Exception e) {
			if (callback != null) {
				callback.onException("", request.targetFile.getAbsolutePath(), false, e);
			}
		}
	}

	@SuppressWarnings("ConstantConditions")
	void doUpload(Context context, final DownloadTask request, final int blockSize, final int readTimeOut, final int writeTimeOut, final TransferListener callback, final boolean sessionEnable) throws ContentServiceException, ResourceException, DaoException, IOException {
		if (sessionEnable) {
			// When sessionEnable is false, no refresh happens and request.session is parsed as
			// given, so it must already hold a UUID string.
			if (!checkSession(context,request, callback, true)) {
				Logger.e("ContentServiceUploader", "checkSessionValid error");
				throw new ContentServiceException(getErrorMessage(context));
			}
		}

		// Both remark, which becomes the name and other name, and dentryPath are required.
		// Otherwise the localized path-empty message is thrown.
		if (!TextUtils.isEmpty(request.remark) && !TextUtils.isEmpty(request.dentryPath)) {

			Dentry.DentryBuilder dentryBuilder = new Dentry.DentryBuilder();
			dentryBuilder.setName(request.remark);
			dentryBuilder.setOtherName(request.remark);
			dentryBuilder.setScope(request.sessionStatus);
			dentryBuilder.setPath(request.dentryPath);

			final Dentry dentry = dentryBuilder.build();

			final String session = request.session;

			try {
				INode inode = new INode();
				// request.owner is taken as a precomputed MD5, and the file is hashed only when
				// owner is empty. The hash goes to the server only for cacheable tasks but is
				// always kept in md5 for the success callback.
				md5 = request.owner;
				if(TextUtils.isEmpty(md5))
				{
					md5 = computeMd5(request.targetFile);
				}
				if (request.cacheable == true) {
					inode.setMd5(md5);
				}
				Log.e("ContentServiceUploader", "md5 : " + inode.getMd5());

				dentry.setINode(inode);
			} catch (IOException e) {
				String message = e.getMessage();
				if (TextUtils.isEmpty(message)) {
					Logger.e("ContentServiceUploader", "getFileEncryptString error : message is null");
				} else {
					Logger.e("ContentServiceUploader", "getFileEncryptString error : " + message);
				}
			}

			ExtendUploadData extendUploadData = new ExtendUploadData();
			extendUploadData.setExpireDays(request.mode);
			extendUploadData.setMetaJson(request.requestJson);
			extendUploadData.setInfoJson(request.responseJson);
			try {
				// The overload without tuning is used only when both readTimeOut and blockSize are
				// non-positive. A positive writeTimeOut alone does not select the tuned call.
				if (readTimeOut <= 0 && blockSize <= 0) {
					dentry.upload(request.targetFile.getAbsolutePath(), extendUploadData, context,
							UUID.fromString(session), new UploadListener(context,request, blockSize, readTimeOut,
							writeTimeOut, callback, sessionEnable));
				} else {
					//check file
					String fileUrl = "";
					// fileUrl stays empty when there is no target file, whatever owner holds.
					if (request.targetFile == null && !TextUtils.isEmpty(request.owner)) {
					}
					else if (request.targetFile == null) {
					} else {
						fileUrl = request.targetFile.getAbsolutePath();
					}

					// Defaults are a 20 s read timeout, 1 MiB blocks and a 60 s write timeout,
					// each replaced by a positive argument. For example, blockSize 0 and
					// readTimeOut 5000 give 1048576, 5000 and 60000. UploadListener receives the
					// raw arguments, so a rerun derives the same values.
					int realReadTimeout = 20 * 1000;
					if (readTimeOut > 0) {
						realReadTimeout = readTimeOut;
					}
					int realBlockSize = 1024 * 1024;
					if (blockSize > 0) {
						realBlockSize = blockSize;
					}
					int realWriteTimeOut = 60 * 1000;
					if (writeTimeOut > 0) {
						realWriteTimeOut = writeTimeOut;
					}
					dentry.upload(fileUrl, extendUploadData, context,
							UUID.fromString(session), new UploadListener(context,request, blockSize, readTimeOut,
							writeTimeOut, callback, sessionEnable), realBlockSize, realReadTimeout, realWriteTimeOut);
				}
			} catch (Exception e) {
				// Synchronous expiry retry: clears the session, lets checkSession refresh it and
				// reruns doUpload recursively. Each refresh raises retryCount, so once the limit
				// of 2 is reached this path rethrows instead.
				if (isSessionExpired(e)) {
					request.session = "";
					if (retryCount < 2 && sessionEnable) {
						if (checkSession(context,request, callback, false)) {
							doUpload(context,request, blockSize, readTimeOut, writeTimeOut, callback, sessionEnable);
						}
						return;
					}
				}
				throw e;
			}

		} else {
			Context mcontext = SdkManager.sharedManager().getApp().getApplicationContext();
			String errorMessage = mcontext.getString(R.string.contentservicesdk_upload_file_name_path_empty);
			if (TextUtils.isEmpty(errorMessage)) {
				Logger.e("ContentServiceUploader", "file is empty");
			} else {
				Logger.e("ContentServiceUploader", "getFileEncryptString error : " + errorMessage);
			}
			throw new ContentServiceException(errorMessage);
		}
	}

	public boolean checkSession(Context context,final DownloadTask request, final TransferListener callback,
			final boolean needCallback) throws ContentServiceException, ResourceException, DaoException, IOException {
		// A callback is required because it is the only source of a new session.
		if (callback == null) {
			throw new ContentServiceException(getErrorMessage(context));
		}
		// With needCallback set, one refresh is requested only when the session is empty. An
		// exception from it is reported to onException and rethrown.
		if (needCallback && TextUtils.isEmpty(request.session)) {
			try {
				callback.onRefreshSession(request);
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onException("", request.targetFile.getAbsolutePath(), false, e);
				}
				throw e;
			}
		}
		// A still-empty session costs one retry. An exception from this second refresh is reported
		// but swallowed, which leaves the check below to throw.
		if (TextUtils.isEmpty(request.session)) {
			if (retryCount >= 2) {
				
					Logger.e("ContentServiceUploader", "onRefreshSession , session is empty \uff0c mRetryCount = "
								+ retryCount);
					throw new ContentServiceException(getErrorMessage(context));

			}

			retryCount++;
			request.session = "";
			try {
				callback.onRefreshSession(request);
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onException("", request.targetFile.getAbsolutePath(), false, e);
				}
			}
		}
		if (TextUtils.isEmpty(request.session)) {
			Logger.e("ContentServiceUploader", "after onRefreshSession , session is empty");
			throw new ContentServiceException(getErrorMessage(context));
		}
		return true;
	}

	/**
	 * Returns the localized upload-fail text, falling back to the application context from
	 * SdkManager when context is null. If the lookup throws, the exception's message is returned
	 * instead.
	 */
	public String getErrorMessage(Context context) {
		String errorMessage = "";
		try {
			Context msgcontext = context;
			if (msgcontext == null) {
				msgcontext = SdkManager.sharedManager().getApp().getApplicationContext();
			}
			errorMessage = msgcontext.getString(R.string.contentservicesdk_is_upload_fail);
		} catch (Exception e) {
			errorMessage = e.getMessage();
		}
		return errorMessage;
	}

	/**
	 * Stricter than the bare 403 check: the extra error info must carry a code containing SESSION
	 * in any letter case, so a 403 for another reason is not retried.
	 */
	private boolean isSessionExpired(Exception e) {
		boolean rst = false;
		if (e != null) {
			if (e instanceof DaoException) {
				DaoException daoException = (DaoException) e;
				if (daoException.getStatus() != null
						&& daoException.getStatus().getCode() == 403
						&& daoException.getExtraErrorInfo() != null) {

					String code = daoException.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(code) && code.toUpperCase().contains("SESSION")) {
						return true;
					}
				}
			} else if (e instanceof ResourceException) {
				ResourceException daoe = (ResourceException) e;
				if (daoe.getStatus() != null && daoe.getStatus().getCode() == 403
						&& daoe.getExtraErrorInfo() != null) {

					String code = daoe.getExtraErrorInfo().getCode();
					if (!TextUtils.isEmpty(code)) {
						if (code.toUpperCase().contains("SESSION")) {
							return true;
						}
					}
				}
			}
		}
		return rst;
	}

	/**
	 * Keeps doUpload's original arguments so that an expiry reported asynchronously can rerun the
	 * whole upload with the same settings.
	 */
	private class UploadListener implements IDataProcessListener {
		private Context context;
		private DownloadTask request;
		private int blockSize;
		private int readTimeOut;
		private int writeTimeOut;
		private boolean sessionEnable;
		private TransferListener callback;

		public UploadListener(Context context, DownloadTask request, int blockSize, int readTimeOut, int writeTimeOut, TransferListener callback, boolean sessionEnable) {
			this.context = context;
			this.request = request;
			this.blockSize = blockSize;
			this.readTimeOut = readTimeOut;
			this.writeTimeOut = writeTimeOut;
			this.sessionEnable = sessionEnable;
			this.callback = callback;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onNotifyProgress(String remotePath, String localFilePath, boolean isPost, final long current,
				final long length) {
			Log.v("ContentServiceUploader", "localFilePath:" + localFilePath + " onNotifyProgress:" + current
					+ "total:" + length);
			if (callback != null) {
				// Progress is keyed by the local file path and forwarded on every call without
				// throttling.
				callback.onProgressed(localFilePath, current, length);
			}
		}

		@Override
		public void onNotifyPostFail(String remotePath, String localFilePath, boolean isPost, final Exception e) {
			Log.v("ContentServiceUploader", "onNotifyPostFail");
			// A null exception is only logged, and the callback is not told.
			if (e == null) {
				Logger.e("ContentServiceUploader", "onNotifyPostFail : message is null");
			} else {
				if (isSessionExpired(e)) {
					// Retries only when sessions are enabled and fewer than two refreshes have
					// been made. The rerun happens on a new thread, and a failure there goes to
					// onException.
					if (sessionEnable) {
						request.session = "";
						if (retryCount < 2) {
							new Thread(new Runnable() {
								{
									if (Boolean.FALSE) {
										System.out.println(Hack.class);
									}
								}

								@Override
								public void run() {
									try {
										if (checkSession(context,request, callback, false)) {
											doUpload(context,request, blockSize, readTimeOut, writeTimeOut, callback, sessionEnable);
										}
									} catch (Exception e) {
										if (callback != null) {
											callback.onException("", request.targetFile.getAbsolutePath(), false, e);
										}
									}
								}
							}).start();
							return;
						}
					}
				}

				// Reached for errors that are not session expiry, or once retries are used up.
				if (callback != null) {
					callback.onException("", request.targetFile.getAbsolutePath(), false,  e);
				}
			}
		}

		@Override
		public void onNotifyBeginExecute(String remotePath, String localPath, boolean isPost) {
			Log.v("ContentServiceUploader", "onNotifyBeginExecute");
		}

		@Override
		public void onNotifyPostExecute(String key, String path, boolean isPost, final Object result) {
			Log.v("ContentServiceUploader", "onNotifyPostExecute");
			// Unknown JSON properties are ignored, so a server reply with extra fields still maps
			// to Dentry.
			ObjectMapper mapper = new ObjectMapper();
			mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			try {
				Dentry dentry = null;
				// A Dentry is used as is, and a String is parsed as Dentry JSON. A false result
				// fails at once, while true or any other type leaves dentry null and fails below.
				if (result instanceof Dentry) {
					Log.e("onNotifyPostExecute", "result is Dentry");
					dentry = (Dentry) result;
				} else if (result instanceof String) {
					Log.e("onNotifyPostExecute", "result is String " + result + "---" + result.toString());
					dentry = mapper.readValue(result.toString(), Dentry.class);
				} else if (result instanceof Boolean) {
					Boolean val = (Boolean) result;
					if (!val) {
						Logger.e("ContentServiceUploader", "onNotifyPostExecute result is false");
						if (callback != null) {
							callback.onException(key, path, isPost, new ContentServiceException(getErrorMessage(null)));
						}
						return;
					}
				}

				if (dentry != null) {
					Log.e("ContentServiceUploader", "dentry :" + dentry.toString());

					UUID dentryId = dentry.getDentryId();
					// Success needs a dentry id. The server's MD5 is preferred, and the one from
					// doUpload fills in when it is empty.
					if (dentryId != null) {
						String md5 = dentry.getINode().getMd5();
						if (TextUtils.isEmpty(md5)) {
							md5 = ContentUploader.this.md5;
						}
						Log.e("ContentServiceUploader", "onNotifyPostExecute : md5 = " + md5);

						if (callback != null) {
							callback.onUploadSuccess(path, dentry, md5);
						}
					} else {
						Logger.e("ContentServiceUploader", "onNotifyPostExecute dentryId is null");
						if (callback != null) {
							callback.onException(key, path, isPost, new ContentServiceException(getErrorMessage(null)));
						}
					}
				} else {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute dentry is null");
					if (callback != null) {
						callback.onException(key, path, isPost, new ContentServiceException(getErrorMessage(null)));
					}
				}

			} catch (IOException e) {
				String message = e.getMessage();
				if (TextUtils.isEmpty(message)) {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute IOException : message is null");
				} else {
					Logger.e("ContentServiceUploader", "onNotifyPostExecute IOException : " + message);
				}
				if (callback != null) {
					callback.onException(key, path, isPost, new ContentServiceException(getErrorMessage(null)));
				}
			}
		}
	}
}
