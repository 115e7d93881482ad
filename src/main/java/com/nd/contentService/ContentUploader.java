/*
 * Uploads a task's local file to a content service as a Dentry, then reports progress, success or
 * failure through a ContentCallback or a DownloadErrorListener. startUpload runs doUpload on a new
 * thread. doUpload checks or refreshes the session through ensureSession, builds the Dentry with
 * an optional md5, picks the chunked or plain upload call, and hands an UploadListener the
 * results. When a 403 error whose code contains "SESSION" is thrown by dentry.upload or passed to
 * onNotifyPostFail, the session is cleared and refreshed, and doUpload runs again. retryCount and
 * md5 are instance state shared by every attempt and by the listener.
 */
package com.nd.contentService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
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

/**
 * @description 区分上传任务 与 上传超时、session 功能逻辑
 */
public class ContentUploader {

    /**
     * Counts refreshes made because the session was empty. ensureSession increments it, and both
     * retry paths stop once it reaches 2. Nothing here ever decrements or resets it, so one
     * uploader instance gets at most two such retries over its lifetime.
     */
    private int retryCount = 0;
    /**
     * Holds the md5 used by the latest doUpload: the task's given value or the computed file hash.
     * UploadListener reads it back when the server's Dentry carries no md5.
     */
    private String md5 = "";

    public ContentUploader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Fire-and-forget. doUpload runs on a fresh thread, and any exception it throws, including a
     * failed session check, goes to notifyFailure instead of the caller.
     */
    @Deprecated
    public void startUpload(final Context context, final DownloadTask task, final int chunkSize,
            final int socketTimeout, final int requestTimeout, final ContentCallback setting,
            final DownloadErrorListener errorListener, final boolean retryOnSession) {
    	 new Thread(new Runnable() {
    		 {
    			 if (Boolean.FALSE) {
    				 System.out.println(Hack.class);
    			 }
    		 }

    		 @Override
    		 public void run() {
    			 try {
    				 doUpload(context, task, chunkSize, socketTimeout, requestTimeout, setting, errorListener, retryOnSession);	
    			 } catch (Exception e) {
 		 			notifyFailure(context, e, task, setting, errorListener);
 		 		}
    		 }
    	 }).start();
    }

    /**
     * Feeds the file into an MD5 digest in 1024-byte blocks, so the whole file is never held in
     * memory, and returns 32 lowercase hex characters. A missing MD5 provider becomes an unchecked
     * RuntimeException. An unreadable file throws IOException. Once the stream is opened, it is
     * closed in finally even if a read fails.
     */
    @Deprecated
    public static String computeFileMd5(File file) throws IOException {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("ContentService_Upload", "getFileEncryptString : No MD5 algorithm.");
            throw new RuntimeException("No MD5 algorithm.");
        }
        FileInputStream instream = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = instream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            instream.close();
        }
        return toHex(digest);
    }

    /**
     * Writes each byte as two hex digits, high nibble first. Masking with 0xf after the shift
     * drops the sign extension, so byte 0xA5 (-91) gives "a" then "5".
     */
    private static String toHex(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    /**
     * Runs in the caller's thread. Results arrive through UploadListener callbacks, not a return
     * value, and the session retry below re-enters this method recursively.
     */
    void doUpload(Context context, DownloadTask task, int chunkSize, int socketTimeout, int requestTimeout,
            ContentCallback setting, DownloadErrorListener errorListener, boolean retryOnSession) 
            		throws ContentServiceException, ResourceException, DaoException, IOException {
    	// The first check passes needRefresh true, so an empty session is refreshed before
    	// anything else. ensureSession either returns true or throws, so the throw here acts only
    	// as a guard.
    	if (retryOnSession && !ensureSession(context, task, setting, errorListener, true)) {
			Logger.e("ContentService_Upload", "checkSessionValid error");
			throw new ContentServiceException(getFailMessage(context));
		}

        // remark becomes the Dentry name and dentryPath its path, so both must be set. The
        // resource message is thrown even when it is empty.
        if (TextUtils.isEmpty(task.remark) || TextUtils.isEmpty(task.dentryPath)) {
        	String fileNameEmptyInfo = SdkManager.sharedManager().getApp().getApplicationContext().getString(R.string.contentservicesdk_upload_file_name_path_empty);
        	if(TextUtils.isEmpty(fileNameEmptyInfo)){
        		Logger.e("ContentService_Upload", "file is empty");
        	}else{
        		Logger.e("ContentService_Upload", "getFileEncryptString error : " + fileNameEmptyInfo);
        	}
        	throw new ContentServiceException(fileNameEmptyInfo);
        }
        Dentry dentry = new Dentry.DentryBuilder().setName(task.remark).setOtherName(task.remark).setScope(task.sessionStatus).setPath(task.dentryPath).build();
        try {
        	INode node = new INode();
        	// 任务已带 md5 时直接使用，否则计算本地文件的 md5
        	md5 = task.owner;
        	if (TextUtils.isEmpty(md5)) {
        		String localFileHash = computeFileMd5(task.targetFile);
                md5 = localFileHash;
			}
        	// The md5 is attached to the INode only for cacheable tasks, but the md5 field keeps
        	// it either way for the success callback.
        	if(task.cacheable){
        		node.setMd5(md5);
        	}
        	Log.e("ContentService_Upload", "md5 : " + node.getMd5());
			dentry.setINode(node);
		} catch (IOException e) {
			String message = e.getMessage();
			if(TextUtils.isEmpty(message)){
				Logger.e("ContentService_Upload", "getFileEncryptString error : message is null");
			}else{
				Logger.e("ContentService_Upload", "getFileEncryptString error : " + message);
			}
		}
        // An expiry of 0 days is set, and the task's requestJson and responseJson travel as the
        // upload's meta and info JSON.
        ExtendUploadData extendUploadData = new ExtendUploadData();
        extendUploadData.setExpireDays(0);
        extendUploadData.setMetaJson(task.requestJson);
        extendUploadData.setInfoJson(task.responseJson);
        
        try {
        	// A positive socketTimeout or chunkSize selects the overload with chunk size and
        	// timeouts. Any of the three values at zero or below then gets a default. Example:
        	// chunkSize 0, socketTimeout 5000 and requestTimeout 0 upload in 1048576-byte chunks
        	// with socket timeout 5000 and request timeout 60000.
        	if(socketTimeout > 0 || chunkSize > 0){
        		String localFilePath = null;
        		// Without a target file the local path is an empty string, whether or not owner is
        		// set.
        		if(task.targetFile != null){
        			localFilePath = task.targetFile.getAbsolutePath();
        		}else if(!TextUtils.isEmpty(task.owner)){
        			localFilePath = "";
        		}else{
        			localFilePath = "";
        		}
        		if(socketTimeout <= 0){
        			socketTimeout = 20 * 1000;
        		}
        		if(chunkSize <= 0){
        			chunkSize = 1024 * 1024;
        		}
        		if(requestTimeout <= 0){
        			requestTimeout = 60 * 1000;
        		}
        		// task.session must be a UUID string; otherwise UUID.fromString throws, and that
        		// exception is rethrown below because it is not a session error. The listener
        		// receives the defaulted values, so a retry it starts uses them too.
        		dentry.upload(localFilePath, extendUploadData, context, UUID.fromString(task.session), new UploadListener(context, task, chunkSize, socketTimeout, requestTimeout, setting, errorListener, retryOnSession), chunkSize, socketTimeout, requestTimeout);
        	}else{
        		// This path reads targetFile directly, so it needs a non-null target file.
        		dentry.upload(task.targetFile.getAbsolutePath(), extendUploadData, context, UUID.fromString(task.session), new UploadListener(context, task, chunkSize, socketTimeout, requestTimeout, setting, errorListener, retryOnSession));
        	}
        	
		} catch (Exception e) {
            // On a session error with fewer than two retries and retryOnSession set, the session
            // is refreshed and the upload is run again from here.
            if (isSessionExpired(e)) {
            	// Clearing the session makes ensureSession count a retry and refresh it. The
            	// session stays cleared even when no retry follows.
            	task.session = "";
            	if(retryCount < 2 && retryOnSession){
            		if (ensureSession(context, task, setting, errorListener, false)) {
            			doUpload(context, task, chunkSize, socketTimeout, requestTimeout, setting, errorListener, retryOnSession);
            		}
            		// Returning here stops the original session error from also being thrown after
            		// the nested attempt. Failures of that attempt still propagate from the
            		// recursive call.
            		return;
            	}
            }
            if(e != null){
            	throw e;
            }
            throw new ContentServiceException(getFailMessage(context));
		}
    }
    
    /**
     * Throws when setting is null. With needRefresh, refreshes only if the session is empty, and
     * rethrows a refresh failure after notifying. If the session is still empty, one retry is
     * counted and refreshed again; that second failure is notified and clears the session. The final
     * emptiness check decides the result.
     */
    public boolean ensureSession(Context context, DownloadTask task, ContentCallback setting, DownloadErrorListener errorListener, boolean needRefresh) 
    		throws ContentServiceException, ResourceException, DaoException, IOException {
    	if(setting == null){
    		throw new ContentServiceException(getFailMessage(context));
    	}else{
        	// Only the initial check in doUpload passes needRefresh true. The retry paths pass
        	// false, so the counted branch below does their refresh.
        	if( needRefresh && TextUtils.isEmpty(task.session)){
        		try{
        			setting.refreshSession(task);
        		}catch (Exception e) {
					e.printStackTrace();
					notifyFailure(context, e, task, setting, errorListener);
					throw e;
				}
        	}
        	// Example: arriving with an empty session and retryCount 1 raises the count to 2 and
        	// attempts one more refresh. At 2 it throws at once.
        	if(TextUtils.isEmpty(task.session)){
        		if(retryCount >= 2){
        			Logger.e("ContentService_Upload", "onRefreshSession , session is empty \uff0c mRetryCount = " + retryCount);
        			throw new ContentServiceException(getFailMessage(context));
        		}else{
        			retryCount++;
        		}
        		task.session = "";
        		try{
        			setting.refreshSession(task);
        		}catch (Exception e) {
					e.printStackTrace();
					notifyFailure(context, e, task, setting, errorListener);
					task.session = "";
				}
        	}
        	if(TextUtils.isEmpty(task.session)){
        		Logger.e("ContentService_Upload", "after onRefreshSession , session is empty");
    			throw new ContentServiceException(getFailMessage(context));
    		}else{
    			return true;
    		}
    	}
    }

	
	/**
	 * Returns the localized upload-failure text, using the application context when none is given.
	 * If the lookup throws, the exception's message, possibly null, is returned instead.
	 */
	public String getFailMessage(Context context){
		String errorMsg ;
		try{
			if (context == null) {
				context = SdkManager.sharedManager().getApp().getApplicationContext();
			}
			errorMsg = context.getString(R.string.contentservicesdk_is_upload_fail);
		}catch (Exception e) {
			errorMsg = e.getMessage();
		}
		return errorMsg;
	}
	
	/**
	 * A DaoException or ResourceException counts as a session error when its status is 403 and its
	 * extra error code contains "SESSION" in any letter case; a code such as "Invalid_Session"
	 * matches after upper-casing. Any other exception, or a 403 with a different code, gives
	 * false.
	 */
	private boolean isSessionExpired(Exception ex) {
		boolean ret = false;
		if (ex != null) {
			if (ex instanceof DaoException) {
				DaoException daoException = (DaoException) ex;
				if (daoException.getStatus() != null
						&& daoException.getStatus().getCode() == 403
						&& daoException.getExtraErrorInfo() != null) {
					String errorCode = daoException.getExtraErrorInfo()
							.getCode();
					if (!TextUtils.isEmpty(errorCode)
							&& errorCode.toUpperCase().contains("SESSION")) {
						ret = true;
					}
				}
			} else if (ex instanceof ResourceException) {
				ResourceException resException = (ResourceException) ex;
				if (resException.getStatus() != null
						&& resException.getStatus().getCode() == 403
						&& resException.getExtraErrorInfo() != null) {
					String errorCode = resException.getExtraErrorInfo()
							.getCode();
					if (!TextUtils.isEmpty(errorCode)
							&& errorCode.toUpperCase().contains("SESSION")) {
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Receives the transfer callbacks and keeps the upload parameters, so a session retry can
	 * rerun doUpload with the same settings. Through the enclosing instance it reads retryCount,
	 * which ensureSession increments, and md5.
	 */
	private class UploadListener implements IDataProcessListener{
		
		private Context context;
		private DownloadTask task;
		private int chunkSize;
		private int socketTimeout;
		private int requestTimeout;
		private boolean retryOnSession;
		private ContentCallback callback;
		private DownloadErrorListener errorListener;
		
		
		public UploadListener(Context context, DownloadTask task, int chunkSize, int socketTimeout, int requestTimeout, ContentCallback setting, DownloadErrorListener errorListener, boolean retryOnSession) {
			super();
			this.context = context;
			this.task = task;
			this.chunkSize = chunkSize;
			this.socketTimeout = socketTimeout;
			this.requestTimeout = requestTimeout;
			this.retryOnSession = retryOnSession;
			this.callback = setting;
			this.errorListener = errorListener;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onNotifyProgress(String taskId, String localFilePath, boolean flag,
				long current, long total) {
			Log.v("ContentService_Upload", "localFilePath:" + localFilePath + " onNotifyProgress:" + current + 
					"total:" + total);
			// Progress is sent only to the callback; errorListener receives none.
			if(callback != null){
				callback.onProgress(localFilePath, current, total);
			}
		}

		@Override
		public void onNotifyPostFail(String taskId, final String localFilePath, boolean flag, final Exception ex) {
			Log.v("ContentService_Upload", "onNotifyPostFail");
			// A null exception is only logged, so neither listener hears of this failure.
			if(ex == null){
				Logger.e("ContentService_Upload", "onNotifyPostFail : message is null");
			}else{
				// The retry runs doUpload on a new thread instead of inside this callback. Its
				// failures, including ensureSession giving up, go to notifyFailure. Once
				// retryCount reaches 2, or when retryOnSession is false, the error is reported
				// directly below.
				if (isSessionExpired(ex) && retryOnSession){
					task.session = "";
					if(retryCount < 2){
						new Thread(new Runnable() {
							{
								if (Boolean.FALSE) {
									System.out.println(Hack.class);
								}
							}

				    		 @Override
				    		 public void run() {
				    			 try {
				    				 if(ensureSession(context, task, callback, errorListener, false)){
				    					 doUpload(context, task, chunkSize, socketTimeout, requestTimeout, callback, errorListener, retryOnSession);
				    				 }
				    			 } catch (Exception e) {
				    				notifyFailure(context, e, task, callback, errorListener);
				    			}
				    		 }
				    	 }).start();
						return;
					}
				}
				notifyFailure(context, ex, task, callback, this.errorListener);
			}
		}

		@Override
		public void onNotifyBeginExecute(String taskId, String localFilePath, boolean flag) {
			Log.v("ContentService_Upload", "onNotifyBeginExecute");
		}

		@Override
		public void onNotifyPostExecute(String taskId, String localFilePath, boolean flag,
				Object result) {
			Log.v("ContentService_Upload", "onNotifyPostExecute");
			// Unknown properties are ignored, so a JSON reply with extra fields still maps onto
			// Dentry.
			ObjectMapper objectMapper = new ObjectMapper();
			objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
			try {
				Dentry dentry = null;
				// The result may be a Dentry, JSON text for one, or a Boolean. A true Boolean, or
				// any other type, leaves dentry null and is reported as a failure below.
				if(result instanceof Dentry){
					Log.e("onNotifyPostExecute", "result is Dentry");
					dentry = (Dentry)result;
				}else if(result instanceof String){
					Log.e("onNotifyPostExecute", "result is String " + result +"---" + result.toString());
					dentry = objectMapper.readValue(result.toString(), Dentry.class);
				}else if(result instanceof Boolean){
					if(!(Boolean)result){
						Logger.e("ContentService_Upload", "onNotifyPostExecute result is false");
						// Every failure branch goes to errorListener when present, else to the
						// callback keyed by the target file's absolute path. When both are null,
						// no one is told.
						if(this.errorListener != null){
							this.errorListener.onError(taskId, localFilePath, flag, new ContentServiceException(getFailMessage(null)));
						}else if(callback != null){
							callback.onError(task.targetFile.getAbsolutePath(), getFailMessage(null), 0);
						}
						return;
					}
				}
				
				if(dentry != null){
					Log.e("ContentService_Upload", "dentry :" + dentry.toString());
					if(dentry.getDentryId() != null){
						String dentryId = dentry.getDentryId().toString();
						// A server-side md5 takes precedence over the one from doUpload. The
						// success callback gets the local path, the dentry id as text and this
						// code.
						String fileCode = dentry.getINode().getMd5();
	            		if( TextUtils.isEmpty(fileCode))
							fileCode = md5;
	            		Log.e("ContentService_Upload", "onNotifyPostExecute : md5 = " + fileCode);
	            		if(callback != null){
	            			callback.onDownloaded(localFilePath, dentryId, fileCode);
	            		}
					}else{
            			Logger.e("ContentService_Upload", "onNotifyPostExecute dentryId is null");
            			if(this.errorListener != null){
							this.errorListener.onError(taskId, localFilePath, flag, new ContentServiceException(getFailMessage(null)));
						}else if(callback != null){
							callback.onError(task.targetFile.getAbsolutePath(), getFailMessage(null), 0);
						}
					}
				}else{
					Logger.e("ContentService_Upload", "onNotifyPostExecute dentry is null");
					if(this.errorListener != null){
						this.errorListener.onError(taskId, localFilePath, flag, new ContentServiceException(getFailMessage(null)));
					}else if(callback != null){
						callback.onError(task.targetFile.getAbsolutePath(), getFailMessage(null), 0);
					}
				}
			} catch (IOException e) {
				String message = e.getMessage();
				if(TextUtils.isEmpty(message)){
					Logger.e("ContentService_Upload", "onNotifyPostExecute IOException : message is null");
				}else{
					Logger.e("ContentService_Upload", "onNotifyPostExecute IOException : " + message);
				}
				if(this.errorListener != null){
					this.errorListener.onError(taskId, localFilePath, flag, new ContentServiceException(getFailMessage(null)));
				}else if(callback != null){
					callback.onError(task.targetFile.getAbsolutePath(), getFailMessage(null), 0);
				}
			}
		}
	}

	/**
	 * errorListener takes precedence and gets the raw exception with the task key and an empty
	 * path. Otherwise the callback gets a message: the server's extra-error message for a
	 * DaoException or ResourceException that carries one, else the localized failure text. With
	 * neither listener, only the stack trace is printed.
	 */
	private void notifyFailure(Context context, Exception e, DownloadTask task, ContentCallback callback, DownloadErrorListener errorListener){
		String errorMsg;
		
		e.printStackTrace();
		if(errorListener != null){
			errorListener.onError(task.taskKey, "", true, e);
		}else{
			if(callback != null){
				if(e instanceof DaoException){
					if(((DaoException) e).getExtraErrorInfo() != null){
		    			errorMsg = ((DaoException) e).getExtraErrorInfo().getMessage();
		    			Logger.e("ContentService_Upload", "onNotifyPostFail DaoException:" + errorMsg);
		    			callback.onError(task.taskKey, errorMsg, 0);
		    		}else{
		    			Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + e.toString());
		    			callback.onError(task.taskKey, getFailMessage(context), 0);
		    		}
				}else if(e instanceof ResourceException){
					if(((ResourceException) e).getExtraErrorInfo() != null){
		    			errorMsg = ((ResourceException) e).getExtraErrorInfo().getMessage();
		    			Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + errorMsg);
		    			callback.onError(task.taskKey, errorMsg, 0);
		    		}else{
		    			Logger.e("ContentService_Upload", "onNotifyPostFail ResourceException:" + e.toString());
		    			callback.onError(task.taskKey, getFailMessage(context), 0);
		    		}
				}else{
					errorMsg = getFailMessage(context);
					Logger.e("ContentService_Upload", "doUpload error : " + errorMsg);
					callback.onError(task.taskKey, errorMsg, 0);
				}
	    	}
		}
	}
}
