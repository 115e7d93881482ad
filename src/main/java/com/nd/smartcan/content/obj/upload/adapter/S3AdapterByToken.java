/*
 * Uploads a local file through server-issued signing parameters, then confirms the stored entry
 * and records the outcome in the task table. Small files go in one putObject call; large ones are
 * cut into 1 MiB parts, each written to a part file by mIGetFile, sent with its own part token,
 * and joined by a completion call. Multipart progress (upload id, init token, part ETags) is saved
 * through SharedPreferencesUtil under a key derived from the file digest and target. A later call
 * with the same key therefore resumes at the first part without an ETag. Each path that returns an
 * entry first updates the task record, when one exists, and then calls notify; a false notify
 * result turns that success into an exception. There are three variants per mode: new upload,
 * overwrite by dentry id, and overwrite by path.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on mS3UpLoader, mIGetFile and the token helpers of PlatformAdapterByToken. It keeps no
 * instance state of its own, so all resume state lives in the preferences store and all task state
 * lives in the TaskRecord table.
 */
public class S3AdapterByToken extends PlatformAdapterByToken {
	private static final String TAG = S3AdapterByToken.class.getSimpleName();

	public S3AdapterByToken() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Single-request upload. The token reply either describes an existing entry (it has dentry_id)
	 * or carries upload parameters. A qualifying existing entry is returned without sending any
	 * bytes. Otherwise the file is put and the new entry is confirmed through the validation
	 * resource. Any path that does not return ends in the generic failure at the bottom.
	 */
	@Override
    public Dentry upload(String serviceName, String creator, IGetToken getToken, INotify notify,
            String attachmentId, String parent, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        long upLoadFileTotalLength = actualFile.length();
        // The reply string is parsed twice below: first as raw JSON to test for dentry_id, then as
        // an S3UpLoadToken.
        String uploadToken = getUploadToken(creator,attachmentId,parent,fileMd5,upLoadFileTotalLength,extendInfo);
        JSONObject jsonObj = null;
        Dentry dentry = null;
        try{
        	jsonObj = new JSONObject(uploadToken);
        }catch (JSONException e) {
			// A reply that is not a JSON object aborts at once, with the parse error kept as the
			// cause.
			throw new Exception("上传失败", e);
		}
        
        // The shortcut is taken only when the reply maps to a Dentry whose type is 2 and whose
        // valid value is not -1. Any other reply with dentry_id falls through and is read as
        // upload parameters.
        if(jsonObj.has("dentry_id")){//已经存在
            try{
            	dentry = JsonUtils.json2pojo(uploadToken, Dentry.class);
            }catch (IOException e) {
                // A mapping failure is only printed; dentry stays null, so the shortcut is
                // skipped.
                e.printStackTrace();
            }
  			if(dentry!=null&&dentry.getType()==2&&dentry.getValid()!=-1){
  			    // The record is marked finished, with processed and total both set to the file
  			    // length. A missing record is tolerated, and the notify step still runs.
  			    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecord!=null){
	            	taskRecord.setStatus(2);
	            	taskRecord.setProcessedLength(upLoadFileTotalLength);
	            	taskRecord.setTotalLength(upLoadFileTotalLength);
	            	taskRecord.setDentryId(dentry.getDentryId().toString());
	            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
	            	TaskOrmDao.updateData(taskRecord);
	            }
			    // 告诉业务服务器写数据表
				if(notify!=null&&!notify.toNotify()){
					// Notify runs after the record is already written, so a false result throws
					// while the record stays marked with status 2.
					throw new Exception("上传失败：通知业务服务器返回失败");
				}
  				return dentry;
  			}

  		}
        
        //不存在且直接上传成功，S3Token，需要记录等业务
        S3UpLoadToken s3Token = null;
		try {
			// From here the reply is read as upload parameters; a ResourceException aborts with
			// the cause attached.
			s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
		} catch (ResourceException e) {
			throw new Exception("上传失败", e);
		}
        // The map carries the server-provided Date, Authorization, target Url and Host;
        // mS3UpLoader gets these values rather than anything computed here.
        Map<String, Object> headers = new HashMap<String, Object>();
        headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
        headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
        headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
        headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
        String result = mS3UpLoader.putObject(headers, actualFile);//上传数据
        // Only the exact string success counts. Any other result skips validation and reaches the
        // final throw.
        if(result.equals("success")){
        	// The validation token is fetched once, before the retries. A null tokenInfo or empty
        	// token makes all three attempts skip the request, so the method ends in the final
        	// throw.
        	TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, s3Token.mDentryId.toString(), "serviceName="+serviceName+"&dentryId="+s3Token.mDentryId);
        	//重试3次
    		for(int i=0;i<3;i++){
    			dentry = null;
    			try{
    				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
    					// Each attempt calls put on the dentries/actions/valid resource with the
    					// service name, dentry id, token, policy and the date passed through
    					// Utils.urlEncode. A ResourceException is logged and counts as a failed
    					// attempt.
    					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
        					serviceName + "&dentryId=" + s3Token.mDentryId + "&token=" + tokenInfo.token +"&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime));
    					cr.setConnectionTimeout(10000);
        				cr.setReadTimeout(60000);
						dentry = cr.put(Dentry.class);
    				}
    			}catch(ResourceException e){
    				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
    				dentry = null;
    			}
    			if(dentry!=null){//只要有一次成功返回即跳出
    				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	taskRecord.setProcessedLength(upLoadFileTotalLength);
		            	taskRecord.setTotalLength(upLoadFileTotalLength);
		            	taskRecord.setStatus(2);
		            	taskRecord.setDentryId(dentry.getDentryId().toString());
		            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            // 告诉业务服务器写数据表
		    		if(notify!=null&&!notify.toNotify()){
		    			throw new Exception("上传失败：通知业务服务器返回失败");
		    		}
    				return dentry;
    			}
    		}
        }
        // Reached when putObject did not report success or when no validation attempt returned an
        // entry.
        throw new Exception("上传失败");
	}

	/**
	 * Resumable upload in 1 MiB parts. It loads or creates an S3UploadStatus and gets an upload
	 * id, from the server on a first run or from the stored status on a resume. It then walks the
	 * file part by part and sends only the parts beyond the stored ETag count. Finally it
	 * completes the upload, clears the stored status and validates the entry. Stop and pause are
	 * polled once per part.
	 */
	@Override
	public Dentry multipartUpload(String serviceName, String creator, IGetToken getToken, INotify notify, IDataProcessListenerForAdapter dataProcessListener,
            String attachmentId, String parent, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        // This is thrown once a single part fails three times in a row. It is replaced by the
        // latest FileNotFoundException or close IOException, so the thrown exception carries the
        // most recent local I/O error when there was one.
        Exception maxException = new Exception("尝试次数超过三次，返回失败");
	    long totalNeedUploadLength = actualFile.length();
		// Worked example: a file of 2621440 bytes gives ceil(2.5) = 3. The count is used only
		// inside the state key.
		int chunkTotalSize =(int) Math.ceil(totalNeedUploadLength * 1.0f / 1048576);
        // The key hashes the digest, part count, parent, attachment id and part size, then appends
        // the attachment id in clear. A different file, target or part size therefore never picks
        // up another run's state.
        String key = MD5.getMD5(fileMd5+chunkTotalSize+parent+attachmentId+"1048576")+"_"+attachmentId;
		SharedPreferencesUtil spuForS3 = new SharedPreferencesUtil(AppContextUtils.getContext());
		S3UploadStatus s3UPStatus = null;
		// The key is reset to an empty string when a run finishes or is abandoned, so an empty
		// value is read the same as no entry.
		String upLoadStatusStr = spuForS3.getString(key);
		if(upLoadStatusStr==null||upLoadStatusStr.equals("")){
		    s3UPStatus = new S3UploadStatus();
		}else{
		    s3UPStatus = ClientResourceUtils.stringToObj(upLoadStatusStr, S3UploadStatus.class);
		}

		S3UpLoadToken s3Token = null;
		String uploadId = null;
		// With no stored init token, no run exists for this key, so a new multipart upload is
		// initiated; otherwise the stored upload id and token are reused.
		if(s3UPStatus.getInit_token()==null){//第一次断点

		    String uploadToken = null;
			Map<String, Object> headers = new HashMap<String, Object>();
			//重试3次
    		for(int i=0;i<3;i++){
    			// Each of up to three attempts asks for a fresh initiate token. A reply that is
    			// not JSON is skipped and the next attempt starts.
    			uploadToken = getInitiateMultipartUploadToken(creator, attachmentId, parent, fileMd5, actualFile.length(),extendInfo);
    			JSONObject jsonObj = null;
    	        Dentry dentry = null;
    	        try{
    	        	jsonObj = new JSONObject(uploadToken);
    	        }catch (JSONException e) {
    				e.printStackTrace();
    				continue;
    			}
    	        // As in upload, a qualifying existing entry ends the method before any multipart
    	        // state is saved. A non-qualifying one falls through to be read as a token.
    	        if(jsonObj.has("dentry_id")){//已经存在
    	            try{
    	            	dentry = JsonUtils.json2pojo(uploadToken, Dentry.class);
    	            }catch (IOException e) {
    	                e.printStackTrace();
    	            }
    	  			if(dentry!=null&&dentry.getType()==2&&dentry.getValid()!=-1){
    	  			    TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
    		            if(taskRecord!=null){
    		            	taskRecord.setStatus(2);
    		            	taskRecord.setProcessedLength(totalNeedUploadLength);
    		            	taskRecord.setTotalLength(totalNeedUploadLength);
    		            	taskRecord.setDentryId(dentry.getDentryId().toString());
    		            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
    		            	TaskOrmDao.updateData(taskRecord);
    		            }
    				    // 告诉业务服务器写数据表
    					if(notify!=null&&!notify.toNotify()){
    						throw new Exception("上传失败：通知业务服务器返回失败");
    					}
    	  				return dentry;
    	  			}

    	  		}
    			// A successful parse fills the headers and ends the retries; a ResourceException
    			// is logged and the loop asks again.
    			try {
					s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
					headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
				    headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
				    headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
				    headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
					break;
				} catch (ResourceException e) {
					if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				}
    		}
    		// After three failed parses s3Token is still null, and the run stops before any state
    		// is stored.
    		if(s3Token==null)
    		    throw new Exception("初始化分块上传的Token信息获取");
			// The id and init token are saved as soon as initiation succeeds. A crash or pause
			// after this point resumes with the same upload id instead of initiating again.
			uploadId = mS3UpLoader.initiateMultipartUpload(headers);
			Log.d(TAG, "从接口取初始化分块上传结果：uploadId="+uploadId);
			if(uploadId==null||TextUtils.isEmpty(uploadId)){
				throw new Exception("初始化分块上传失败");
			}
			s3UPStatus.setUpload_id(uploadId);
			s3UPStatus.setInit_token(s3Token);
	        spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{//缓存里面取上一个信息
			s3Token = s3UPStatus.getInit_token();
			uploadId = s3UPStatus.getUpload_id();
			Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId="+uploadId);
		}

		// This guards the cached branch: a stored status that has a token but no upload id is
		// cleared, so the next call starts over.
		if(TextUtils.isEmpty(uploadId)){
		    spuForS3.putString(key, "");
			throw new Exception("初始化分块上传失败");
		}

		// i is the zero-based index of the current part and also the number of parts known to be
		// sent. reTryTime counts consecutive failures of the current part and resets on each
		// advance.
		long lastUpFilePos = 0L;
		ArrayList<String> etag_list = null;
	    int i = 0;
	    int reTryTime = 0;
		// A fresh list is stored at once. On a resume the list comes from the stored status, and
		// the same object is appended to and re-saved, so each snapshot lists ETags in part order.
		if(s3UPStatus.getEtags()==null){
			etag_list = new ArrayList<String>();
			s3UPStatus.setEtags(etag_list);
			spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{
			etag_list = s3UPStatus.getEtags();
		}
	    // Every call scans from offset 0. Parts already in etag_list are still produced and
	    // checked for stop or pause but are not sent, which keeps lastUpFilePos and i in step with
	    // the stored list.
	    while(lastUpFilePos < totalNeedUploadLength){//按1M分块循环上传
	        // The counter is tested at the top of the pass, so the third failure of a part is
	        // caught on the following pass before any more work.
	        if(reTryTime>=3){//同一分块连续三次上传都失败后再退出循环
	        	throw maxException;
	        }
	        // Part bounds for 2621440 bytes: 0 to 1048576, 1048576 to 2097152, and 2097152 to
	        // 2621440, the last one clamped to the file end.
	        long endPos = lastUpFilePos+1048576;
	        if(endPos > totalNeedUploadLength) endPos = totalNeedUploadLength;
	        Log.d(TAG,"读取要上传的分块位置 lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
	        RandomAccessFile rafTemp = null;
			try {
				// The file is reopened for every part. If it cannot be opened, the attempt counts
				// as a failure and the same part is tried again.
				rafTemp = new RandomAccessFile(actualFile.getPath(), "r");
			} catch (FileNotFoundException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				reTryTime++;
				continue;
			}
			// Produces the part file for bytes lastUpFilePos to endPos, named with the attachment
			// id. The source handle is closed right after; a close failure is only recorded in
			// maxException and does not count as a retry.
			File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), attachmentId,rafTemp,lastUpFilePos, endPos);
			try {
				rafTemp.close();
			} catch (IOException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
			Log.d(TAG,"拷贝获取上传的文件");
			// A null part file aborts at once, with no retry.
			if(copyFile==null){
				throw new Exception("分包失败，本地存储空间不足");
			}
			//停止上传
			if(dataProcessListener!=null&&dataProcessListener.isStop()){
			    // Stop writes status 6, passes the part file to dealWithAfterUpLoad and throws
			    // TaskStopException. The stored state is not cleared, so a later call with the
			    // same key resumes.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(6);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
			    mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "停止上传,删除临时文件 ");
				throw new TaskStopException("upload task is stop");
			}
			//暂停上传
			if(dataProcessListener!=null&&dataProcessListener.isPause()){
			    // Pause writes status 5 and throws TaskPauseException while keeping the stored
			    // state. On this path the part file is not passed to dealWithAfterUpLoad.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
			    if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(5);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
				throw new TaskPauseException("upload task is pause");
			}

	        // Example: with two stored ETags, the passes with i = 0 and 1 take the else branch,
	        // and sending resumes at part 3.
	        if(i+1>etag_list.size()){//如果没有上传再上传到服务端
			    Map<String, Object> headers = new HashMap<String, Object>();
				// Part numbers sent to the server are one-based (i + 1) and tied to the upload id
				// and object name from the init token.
				String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+(i+1)+"}";
				String uploadToken = null;
				S3UpLoadToken partToken = null;
				//重试3次
	    		for(int j=0;j<3;j++){
	    			// There are up to three part-token requests. If all of them fail, partToken
	    			// stays null and the method throws, leaving the stored state for a resume.
	    			uploadToken = getMultipartUploadPartToken(creator, attachmentId, parent, chunkJson,extendInfo);
					try {
						partToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
						headers.put("Date", partToken.mUpLoadParams.getmUploadDate());
					    headers.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
					    headers.put("Url", partToken.mUpLoadParams.getmUploadUrl());
					    headers.put("Host", partToken.mUpLoadParams.getmUploadHost());
						break;
					} catch (ResourceException e) {
						if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
					}
	    		}
				if(partToken==null)
				    throw new Exception("第N个分块上传的Token信息获取失败："+chunkJson);
				//上传文件
				String tag = mS3UpLoader.multipartUploadPartByFile(headers, uploadId, copyFile);
				Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传结果："+tag);
				// A null or empty ETag counts as a failed part. The part file is handed off,
				// reTryTime grows, and continue repeats the same offset without moving
				// lastUpFilePos.
				if(!TextUtils.isEmpty(tag)){
					TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	// Progress is reported as endPos, the byte offset reached so far, against
		            	// the file length.
		            	taskRecord.setProcessedLength(endPos);
		            	taskRecord.setTotalLength(totalNeedUploadLength);
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            if(dataProcessListener!=null) dataProcessListener.onNotifyProgress(endPos, totalNeedUploadLength);
					// The ETag is appended and the whole status is re-saved before i advances. A
					// stop or crash after this point therefore does not send this part again.
					etag_list.add(tag);
					spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
					i++;
					reTryTime = 0;
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i)+"}分块上传成功，并删除第"+"{"+String.valueOf(i)+"}分块的临时文件");
				}else{
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传失败，尝试重新上传"+"...同时删除第"+"{"+String.valueOf(i+1)+"}分块的临时文件");
					reTryTime++;
					continue;
				}
	        }else{
				// A part already recorded only advances the counters; its freshly produced part
				// file goes straight to dealWithAfterUpLoad.
				i++;
				reTryTime = 0;
				mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "第{"+String.valueOf(i)+"}分块已经上传服务端，无需再次上传");
		    }
	        lastUpFilePos = endPos;
	    }

		// Once every part is sent, a completion token is requested for the same upload id and
		// object name, with no part number.
		Map<String, Object> headers = new HashMap<String, Object>();
		String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\"}";
		String uploadToken = null;
		S3UpLoadToken completeToken = null;
		//重试3次
		for(int j=0;j<3;j++){
    		uploadToken = getCompleteMultipartUploadToken(creator, attachmentId, parent, chunkJson,extendInfo);
			try {
				completeToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
				headers.put("Date", completeToken.mUpLoadParams.getmUploadDate());
			    headers.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
			    headers.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
			    headers.put("Host", completeToken.mUpLoadParams.getmUploadHost());
				break;
			} catch (ResourceException e) {
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		// Failing to get a completion token, or a failing complete call, clears the stored state.
		// The next call then starts a new multipart upload instead of resuming.
		if(completeToken==null){
		    spuForS3.putString(key, "");
			throw new Exception("完成分块上传的Token信息获取失败："+chunkJson);
		}
		try{
		    mS3UpLoader.completeMultipartUpload(headers, uploadId, etag_list);
		}catch (Exception e) {
		    spuForS3.putString(key, "");
		    throw e;
		}
		// State is cleared after a successful complete and before validation, so a later
		// validation failure leaves nothing to resume.
		spuForS3.putString(key, "");
        // On a resumed run s3Token is the token restored from preferences, so the dentry id
        // validated here is the one issued at initiation.
        TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, s3Token.mDentryId.toString(), "serviceName="+serviceName+"&dentryId="+s3Token.mDentryId);
        Dentry dentry = null;
        //重试3次
		for(int j=0;j<3;j++){
			dentry = null;
			try{
				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
    					serviceName + "&dentryId=" + s3Token.mDentryId + "&token=" + tokenInfo.token +"&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime));
					cr.setConnectionTimeout(10000);
    				cr.setReadTimeout(60000);
					dentry = cr.put(Dentry.class);
				}
			}catch(ResourceException e){
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				dentry = null;
			}
			if(dentry!=null){//只要有一次成功返回即跳出
				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecord!=null){
	            	taskRecord.setProcessedLength(totalNeedUploadLength);
	            	taskRecord.setTotalLength(totalNeedUploadLength);
	            	taskRecord.setStatus(2);
	            	taskRecord.setDentryId(dentry.getDentryId().toString());
	            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
	            	TaskOrmDao.updateData(taskRecord);
	            }
	            // 告诉业务服务器写数据表
	    		if(notify!=null&&!notify.toNotify()){
	    			throw new Exception("上传失败：通知业务服务器返回失败");
	    		}
				return dentry;
			}
		}
		// Unlike upload, running out of validation attempts returns null here instead of throwing.
		return null;
	}

	/**
	 * Overwrites the entry named by dentryId with a single put. There is no existing-entry
	 * shortcut; the reply is always read as upload parameters. dentryId must parse as a UUID, or
	 * UUID.fromString throws before any request.
	 */
	@Override
    public Dentry uploadCoverById(String serviceName, String attachmentId, IGetToken getToken, INotify notify,
            String dentryId, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        long upLoadFileTotalLength = actualFile.length();
        // The by-id token is requested with the attachment id, the parsed UUID, the digest and the
        // file length; no creator or parent is involved.
        String uploadToken = getUploadTokenById(attachmentId, UUID.fromString(dentryId), fileMd5, upLoadFileTotalLength,extendInfo);
        S3UpLoadToken s3Token = null;
		try {
			s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
		} catch (ResourceException e) {
			throw new Exception("上传失败", e);
		}
        Map<String, Object> headers = new HashMap<String, Object>();
        headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
        headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
        headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
        headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
        String result = mS3UpLoader.putObject(headers, actualFile);//上传数据
        if(result.equals("success")){
        	// The validation token is requested for the dentryId that was passed in, while the
        	// request URL carries mDentryId from the upload token.
        	TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, dentryId, "serviceName="+serviceName+"&dentryId="+dentryId);
        	//重试3次
        	Dentry dentry;
    		for(int i=0;i<3;i++){
    			dentry = null;
    			try{
    				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
    					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
        					serviceName + "&dentryId=" + s3Token.mDentryId + "&token=" + tokenInfo.token + "&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime) );
    					cr.setConnectionTimeout(10000);
        				cr.setReadTimeout(60000);
						dentry = cr.put(Dentry.class);
    				}
    			}catch(ResourceException e){
    				// dentry is not reset in this catch. It was already set to null at the start
    				// of the attempt, so a failed call still counts as a miss.
    				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
    			}
    			if(dentry!=null){//只要有一次成功返回即跳出
    				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	taskRecord.setProcessedLength(upLoadFileTotalLength);
		            	taskRecord.setTotalLength(upLoadFileTotalLength);
		            	taskRecord.setStatus(2);
		            	taskRecord.setDentryId(dentry.getDentryId().toString());
		            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            
		            // 告诉业务服务器写数据表
		    		if(notify!=null&&!notify.toNotify()){
		    			throw new Exception("上传失败：通知业务服务器返回失败");
		    		}
    				return dentry;
    			}
    		}
        }
        // Reached when the put is not reported as success or no validation attempt returned an
        // entry.
        throw new Exception("上传失败");
	}

	/**
	 * Resumable 1 MiB multipart overwrite of the entry named by dentryId. The flow matches
	 * multipartUpload, except that the tokens come from the by-id helpers and the state key and
	 * part-file name use dentryId. There is also no existing-entry check before initiating.
	 */
	@Override
	public Dentry multipartUploadCoverById(String serviceName, String attachmentId, IGetToken getToken, INotify notify, IDataProcessListenerForAdapter dataProcessListener,
            String dentryId, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        Exception maxException = new Exception("尝试次数超过三次，返回失败");
    	long totalNeedUploadLength = actualFile.length();
		int chunkTotalSize =(int) Math.ceil(totalNeedUploadLength * 1.0f / 1048576);
        // The key hashes the digest, part count, dentryId and part size, then appends dentryId.
        // Two overwrites of the same entry with the same file therefore share one resume state.
        String key = MD5.getMD5(fileMd5+chunkTotalSize+dentryId+"1048576")+"_"+dentryId;
		SharedPreferencesUtil spuForS3 = new SharedPreferencesUtil(AppContextUtils.getContext());
		S3UploadStatus s3UPStatus = null;
		String upLoadStatusStr = spuForS3.getString(key);
		if(upLoadStatusStr==null||upLoadStatusStr.equals("")){
		    s3UPStatus = new S3UploadStatus();
		}else{
		    s3UPStatus = ClientResourceUtils.stringToObj(upLoadStatusStr, S3UploadStatus.class);
		}

		S3UpLoadToken s3Token = null;
		String uploadId = null;
		if(s3UPStatus.getInit_token()==null){//第一次断点

		    String uploadToken = null;
			Map<String, Object> headers = new HashMap<String, Object>();
			//重试3次
    		for(int i=0;i<3;i++){
    			// UUID.fromString is evaluated on every attempt. A malformed dentryId throws
    			// IllegalArgumentException out of the method, since only ResourceException is
    			// caught here.
    			uploadToken = getInitiateMultipartUploadTokenById(attachmentId, UUID.fromString(dentryId), fileMd5, actualFile.length(),extendInfo);
				try {
					s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
				    headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
				    headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
				    headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
				    headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
					break;
				} catch (ResourceException e) {
					if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				}
    		}
    		if(s3Token==null)
    		    throw new Exception("初始化分块上传的Token信息获取");
			// Initiation uses the headers from the one successful parse. An empty id throws before
			// anything is stored.
			uploadId = mS3UpLoader.initiateMultipartUpload(headers);
			Log.d(TAG, "从接口取初始化分块上传结果：uploadId="+uploadId);
			if(uploadId==null||TextUtils.isEmpty(uploadId)){
				throw new Exception("初始化分块上传失败");
			}
			s3UPStatus.setUpload_id(uploadId);
			s3UPStatus.setInit_token(s3Token);
	        spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{//缓存里面取上一个信息
			s3Token = s3UPStatus.getInit_token();
			uploadId = s3UPStatus.getUpload_id();
			Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId="+uploadId);
		}

		// A stored status whose upload id is empty is wiped, so the next call initiates afresh.
		if(TextUtils.isEmpty(uploadId)){
		    spuForS3.putString(key, "");
			throw new Exception("初始化分块上传失败");
		}

		long lastUpFilePos = 0L;
		ArrayList<String> etag_list = null;
	    int i = 0;
	    int reTryTime = 0;
		if(s3UPStatus.getEtags()==null){
			etag_list = new ArrayList<String>();
			s3UPStatus.setEtags(etag_list);
			spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{
			etag_list = s3UPStatus.getEtags();
		}
	    // The scan again starts at offset 0 and skips the parts whose ETags are already stored.
	    while(lastUpFilePos < totalNeedUploadLength){//按1M分块循环上传
	        if(reTryTime>=3){//同一分块连续三次上传都失败后再退出循环
	        	throw maxException;
	        }
	        long endPos = lastUpFilePos+1048576;
	        if(endPos > totalNeedUploadLength) endPos = totalNeedUploadLength;
	        Log.d(TAG,"读取要上传的分块位置 lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
	        RandomAccessFile rafTemp = null;
			try {
				rafTemp = new RandomAccessFile(actualFile.getPath(), "r");
			} catch (FileNotFoundException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				reTryTime++;
				continue;
			}
			// The part file is named with dentryId here, the same value that scopes the state key.
			File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), dentryId,rafTemp,lastUpFilePos, endPos);
			try {
				rafTemp.close();
			} catch (IOException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
			Log.d(TAG,"拷贝获取上传的文件");
			if(copyFile==null){
				throw new Exception("分包失败，本地存储空间不足");
			}
			//停止上传
			if(dataProcessListener!=null&&dataProcessListener.isStop()){
			    // Stop writes status 6 and passes the part file on before throwing; the resume
			    // state is kept.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(6);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
			    mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "停止上传,删除临时文件 ");
				throw new TaskStopException("upload task is stop");
			}
			//暂停上传
			if(dataProcessListener!=null&&dataProcessListener.isPause()){
			    // Pause writes status 5 and throws with the part file still in place and the
			    // resume state kept.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(5);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
				throw new TaskPauseException("upload task is pause");
			}

	        // A part is sent only when its one-based number exceeds the count of stored ETags.
	        if(i+1>etag_list.size()){//如果没有上传再上传到服务端
			    Map<String, Object> headers = new HashMap<String, Object>();
				String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+(i+1)+"}";
				String uploadToken = null;
				S3UpLoadToken partToken = null;
				//重试3次
	    		for(int j=0;j<3;j++){
	    			// Part tokens come from the by-id helper, with the chunk JSON naming the
	    			// upload id, object name and part number.
	    			uploadToken = getMultipartUploadPartTokenById(attachmentId, UUID.fromString(dentryId), chunkJson,extendInfo);
					try {
						partToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
						headers.put("Date", partToken.mUpLoadParams.getmUploadDate());
					    headers.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
					    headers.put("Url", partToken.mUpLoadParams.getmUploadUrl());
					    headers.put("Host", partToken.mUpLoadParams.getmUploadHost());
						break;
					} catch (ResourceException e) {
						if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
					}
	    		}
				if(partToken==null)
				    throw new Exception("第N个分块上传的Token信息获取失败："+chunkJson);
				//上传文件
				String tag = mS3UpLoader.multipartUploadPartByFile(headers, uploadId, copyFile);
				Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传结果："+tag);
				// On success the record, the listener progress, the ETag list and the saved status
				// are all updated before the next part. On failure only reTryTime grows.
				if(!TextUtils.isEmpty(tag)){
					TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	taskRecord.setProcessedLength(endPos);
		            	taskRecord.setTotalLength(totalNeedUploadLength);
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            if(dataProcessListener!=null) dataProcessListener.onNotifyProgress(endPos, totalNeedUploadLength);
					etag_list.add(tag);
					spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
					i++;
					reTryTime = 0;
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i)+"}分块上传成功，并删除第"+"{"+String.valueOf(i)+"}分块的临时文件");
				}else{
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传失败，尝试重新上传"+"...同时删除第"+"{"+String.valueOf(i+1)+"}分块的临时文件");
					reTryTime++;
					continue;
				}
	        }else{
				i++;
				reTryTime = 0;
				mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "第{"+String.valueOf(i)+"}分块已经上传服务端，无需再次上传");
		    }
	        // lastUpFilePos advances only after a part is sent or skipped; the failure branch's
	        // continue bypasses this line.
	        lastUpFilePos = endPos;
	    }

		Map<String, Object> headers = new HashMap<String, Object>();
		// The completion request names the upload id and object name only; the ETags go to
		// completeMultipartUpload directly.
		String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\"}";
		String uploadToken = null;
		S3UpLoadToken completeToken = null;
		//重试3次
		for(int j=0;j<3;j++){
    		// Each of up to three attempts fetches a by-id completion token; the first one that
    		// parses is used.
    		uploadToken = getCompleteMultipartUploadTokenById(attachmentId, UUID.fromString(dentryId), chunkJson,extendInfo);
			try {
				completeToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
				headers.put("Date", completeToken.mUpLoadParams.getmUploadDate());
			    headers.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
			    headers.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
			    headers.put("Host", completeToken.mUpLoadParams.getmUploadHost());
				break;
			} catch (ResourceException e) {
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		// Without a completion token the saved state is cleared before throwing, so no later call
		// resumes this upload id.
		if(completeToken==null){
		    spuForS3.putString(key, "");
			throw new Exception("完成分块上传的Token信息获取失败："+chunkJson);
		}
		try{
		    mS3UpLoader.completeMultipartUpload(headers, uploadId, etag_list);
		}catch (Exception e) {
		    spuForS3.putString(key, "");
			throw e;
		}
		// Clearing here, after a successful complete, keeps the key from pointing at a finished
		// upload.
		spuForS3.putString(key, "");
        // Validation tokens and the request URL both use the dentryId that was passed in, not an
        // id taken from the stored token.
        TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, dentryId, "serviceName="+serviceName+"&dentryId="+dentryId);
        Dentry dentry;
        //重试3次
		for(int j=0;j<3;j++){
			dentry = null;
			try{
				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
					// Each attempt calls put on the validation resource. The first non-null entry
					// updates the record and triggers notify; a ResourceException just moves on to
					// the next attempt.
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
    					serviceName + "&dentryId=" + dentryId + "&token=" + tokenInfo.token + "&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime) );
					cr.setConnectionTimeout(10000);
    				cr.setReadTimeout(60000);
					dentry = cr.put(Dentry.class);
				}
			}catch(ResourceException e){
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				dentry = null;
			}
			if(dentry!=null){//只要有一次成功返回即跳出
				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecord!=null){
	            	taskRecord.setProcessedLength(totalNeedUploadLength);
	            	taskRecord.setTotalLength(totalNeedUploadLength);
	            	taskRecord.setStatus(2);
	            	taskRecord.setDentryId(dentry.getDentryId().toString());
	            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
	            	TaskOrmDao.updateData(taskRecord);
	            }
	            
	            // 告诉业务服务器写数据表
	    		if(notify!=null&&!notify.toNotify()){
	    			throw new Exception("上传失败：通知业务服务器返回失败");
	    		}
				return dentry;
			}
		}
		// Returns null when all three validation attempts fail, even though the parts were already
		// combined.
		return null;
	}

	/**
	 * Overwrites by path with a single put. The token reply is always read as upload parameters,
	 * with no existing-entry shortcut, and the entry id for validation comes from the token
	 * itself.
	 */
	@Override
    public Dentry uploadCoverByPath(String serviceName, String creator, IGetToken getToken, INotify notify,
            String attachmentId, String parent, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        long upLoadFileTotalLength = actualFile.length();
        // The path-based token takes the creator, attachment id, parent, digest and length.
        String uploadToken = getUploadTokenByPath(creator,attachmentId,parent,fileMd5,upLoadFileTotalLength,extendInfo);
        S3UpLoadToken s3Token = null;
		try {
			s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
		} catch (ResourceException e) {
			throw new Exception("上传失败", e);
		}
        Map<String, Object> headers = new HashMap<String, Object>();
        headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
        headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
        headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
        headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
        String result = mS3UpLoader.putObject(headers, actualFile);//上传数据
        // Any result other than success skips validation and ends in the final throw.
        if(result.equals("success")){
        	// Token and URL both use s3Token.mDentryId, so the entry confirmed is the one named by
        	// the upload token.
        	TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, s3Token.mDentryId.toString(), "serviceName="+serviceName+"&dentryId="+s3Token.mDentryId.toString());
        	//重试3次
        	Dentry dentry;
    		for(int i=0;i<3;i++){
    			dentry = null;
    			try{
    				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
    					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
        					serviceName + "&dentryId=" + s3Token.mDentryId.toString() + "&token=" + tokenInfo.token + "&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime) );
    					cr.setConnectionTimeout(10000);
        				cr.setReadTimeout(60000);
						dentry = cr.put(Dentry.class);
    				}
    			}catch(ResourceException e){
    				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
    			}
    			if(dentry!=null){//只要有一次成功返回即跳出
    				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	taskRecord.setProcessedLength(upLoadFileTotalLength);
		            	taskRecord.setTotalLength(upLoadFileTotalLength);
		            	taskRecord.setStatus(2);
		            	taskRecord.setDentryId(dentry.getDentryId().toString());
		            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            
		            // 告诉业务服务器写数据表
		    		if(notify!=null&&!notify.toNotify()){
		    			throw new Exception("上传失败：通知业务服务器返回失败");
		    		}
    				return dentry;
    			}
    		}
        }
        // Reached when the put fails or no validation attempt returns an entry.
        throw new Exception("上传失败");
	}


	/**
	 * Resumable multipart overwrite by path. The flow matches multipartUpload, using the by-path
	 * token helpers and a state key scoped by parent. There is no existing-entry check, and
	 * validation uses the dentry id from the init token.
	 */
	@Override
	public Dentry multipartUploadCoverByPath(String serviceName, String creator, IGetToken getToken, INotify notify, IDataProcessListenerForAdapter dataProcessListener,
            String attachmentId, String parent, Map<String,Object> extendInfo, File actualFile, String fileMd5, String taskId) throws Exception {
        Exception maxException = new Exception("尝试次数超过三次，返回失败");
	    long totalNeedUploadLength = actualFile.length();
		int chunkTotalSize =(int) Math.ceil(totalNeedUploadLength * 1.0f / 1048576);

		// The key hashes the digest, part count, parent and part size, then appends parent; the
		// attachment id is not part of it. Worked case: one file sent twice to the same parent
		// maps to one key.
		String key = MD5.getMD5(fileMd5+chunkTotalSize+parent+"1048576")+"_"+parent;
		SharedPreferencesUtil spuForS3 = new SharedPreferencesUtil(AppContextUtils.getContext());
		S3UploadStatus s3UPStatus = null;
		String upLoadStatusStr = spuForS3.getString(key);
		if(upLoadStatusStr==null||upLoadStatusStr.equals("")){
		    s3UPStatus = new S3UploadStatus();
		}else{
		    s3UPStatus = ClientResourceUtils.stringToObj(upLoadStatusStr, S3UploadStatus.class);
		}

		S3UpLoadToken s3Token = null;
		String uploadId = null;
		// A missing init token starts a new multipart upload; a stored one resumes with its upload
		// id.
		if(s3UPStatus.getInit_token()==null){//第一次断点

		    String uploadToken = null;
			Map<String, Object> headers = new HashMap<String, Object>();
			//重试3次
    		for(int i=0;i<3;i++){
    			// The initiate token is requested by path with the file length; up to three parses
    			// are tried before giving up.
    			uploadToken = getInitiateMultipartUploadTokenByPath(creator, attachmentId, parent, fileMd5, actualFile.length(),extendInfo);
				try {
					s3Token = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
				    headers.put("Date", s3Token.mUpLoadParams.getmUploadDate());
				    headers.put("Authorization", s3Token.mUpLoadParams.getmUploadToken());
				    headers.put("Url", s3Token.mUpLoadParams.getmUploadUrl());
				    headers.put("Host", s3Token.mUpLoadParams.getmUploadHost());
					break;
				} catch (ResourceException e) {
					if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				}
    		}
    		if(s3Token==null)
    		    throw new Exception("初始化分块上传的Token信息获取");
			// An empty upload id throws without saving any state; a valid one is saved together
			// with the token.
			uploadId = mS3UpLoader.initiateMultipartUpload(headers);
			Log.d(TAG, "从接口取初始化分块上传结果：uploadId="+uploadId);
			if(uploadId==null||TextUtils.isEmpty(uploadId)){
				throw new Exception("初始化分块上传失败");
			}
			s3UPStatus.setUpload_id(uploadId);
			s3UPStatus.setInit_token(s3Token);
	        spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{//缓存里面取上一个信息
			s3Token = s3UPStatus.getInit_token();
			uploadId = s3UPStatus.getUpload_id();
			Log.d(TAG, "从缓存取初始化的分块上传结果：uploadId="+uploadId);
		}


		// A stored status without an upload id is cleared, so the following call initiates again.
		if(TextUtils.isEmpty(uploadId)){
		    spuForS3.putString(key, "");
			throw new Exception("初始化分块上传失败");
		}

		long lastUpFilePos = 0L;
		ArrayList<String> etag_list = null;
	    int i = 0;
	    int reTryTime = 0;

		if(s3UPStatus.getEtags()==null){
			etag_list = new ArrayList<String>();
			s3UPStatus.setEtags(etag_list);
			spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
		}else{
			etag_list = s3UPStatus.getEtags();
		}

	    // The scan always begins at offset 0; stored ETags decide which parts are skipped.
	    while(lastUpFilePos < totalNeedUploadLength){//按1M分块循环上传
	        if(reTryTime>=3){//同一分块连续三次上传都失败后再退出循环
	        	throw maxException;
	        }
	        long endPos = lastUpFilePos+1048576;
	        if(endPos > totalNeedUploadLength) endPos = totalNeedUploadLength;
	        Log.d(TAG,"读取要上传的分块位置 lastUpFilePos="+lastUpFilePos+" endPos="+endPos);
	        RandomAccessFile rafTemp = null;
			try {
				rafTemp = new RandomAccessFile(actualFile.getPath(), "r");
			} catch (FileNotFoundException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				reTryTime++;
				continue;
			}
			// Here the part file is named with attachmentId, while the state key is scoped by
			// parent.
			File copyFile = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), attachmentId,rafTemp,lastUpFilePos, endPos);
			try {
				rafTemp.close();
			} catch (IOException e) {
				maxException = e;
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
			Log.d(TAG,"拷贝获取上传的文件");
			if(copyFile==null){
				throw new Exception("分包失败，本地存储空间不足");
			}
			//停止上传
			if(dataProcessListener!=null&&dataProcessListener.isStop()){
			    // Stop writes status 6, passes the part file on and throws, leaving the resume
			    // state in place.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(6);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
				mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "停止上传,删除临时文件 ");
				throw new TaskStopException("upload task is stop");
			}
			//暂停上传
			if(dataProcessListener!=null&&dataProcessListener.isPause()){
			    // Pause writes status 5 and throws; the stored ETags let the next call skip the
			    // finished parts.
			    TaskRecord taskRecordStop = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecordStop!=null){
	            	taskRecordStop.setStatus(5);
	            	TaskOrmDao.updateData(taskRecordStop);
	            }
				throw new TaskPauseException("upload task is pause");
			}

	        // Example: with one stored ETag, part 1 is skipped and sending starts with chunkNum 2.
	        if(i+1>etag_list.size()){//如果没有上传再上传到服务端
				Map<String, Object> headers = new HashMap<String, Object>();
				String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\",\"chunkNum\":"+(i+1)+"}";
				String uploadToken = null;
				S3UpLoadToken partToken = null;
				//重试3次
	    		for(int j=0;j<3;j++){
        			// Part tokens come from the by-path helper with the creator, attachment id,
        			// parent and chunk JSON.
        			uploadToken = getMultipartUploadPartTokenByPath(creator, attachmentId, parent, chunkJson,extendInfo);
					try {
						partToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
						headers.put("Date", partToken.mUpLoadParams.getmUploadDate());
					    headers.put("Authorization", partToken.mUpLoadParams.getmUploadToken());
					    headers.put("Url", partToken.mUpLoadParams.getmUploadUrl());
					    headers.put("Host", partToken.mUpLoadParams.getmUploadHost());
						break;
					} catch (ResourceException e) {
						if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
					}
	    		}
				if(partToken==null)
				    throw new Exception("第N个分块上传的Token信息获取失败："+chunkJson);
				//上传文件
				String tag = mS3UpLoader.multipartUploadPartByFile(headers, uploadId, copyFile);
				Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传结果："+tag);
				// A non-empty ETag advances the part; an empty one retries the same offset, up to
				// three consecutive failures.
				if(!TextUtils.isEmpty(tag)){
					TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
		            if(taskRecord!=null){
		            	taskRecord.setProcessedLength(endPos);
		            	taskRecord.setTotalLength(totalNeedUploadLength);
		            	TaskOrmDao.updateData(taskRecord);
		            }
		            if(dataProcessListener!=null) dataProcessListener.onNotifyProgress(endPos, totalNeedUploadLength);
					etag_list.add(tag);
					spuForS3.putString(key, ClientResourceUtils.turnObjectToJsonParams(s3UPStatus));
					i++;
					reTryTime = 0;
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i)+"}分块上传成功，并删除第"+"{"+String.valueOf(i)+"}分块的临时文件");
				}else{
					mIGetFile.dealWithAfterUpLoad(copyFile);
					Log.d(TAG, "第{"+String.valueOf(i+1)+"}分块上传失败，尝试重新上传"+"...同时删除第"+"{"+String.valueOf(i+1)+"}分块的临时文件");
					reTryTime++;
					continue;
				}
	        }else{
				i++;
				reTryTime = 0;
				mIGetFile.dealWithAfterUpLoad(copyFile);
				Log.d(TAG, "第{"+String.valueOf(i)+"}分块已经上传服务端，无需再次上传");
		    }
	        // Reached only after a part is sent or skipped, so the next pass starts at the
	        // following 1 MiB boundary.
	        lastUpFilePos = endPos;
	    }

		Map<String, Object> headers = new HashMap<String, Object>();
		// The completion JSON repeats the upload id and object name from the init token.
		String chunkJson = "{\"uploadId\":\""+uploadId+"\",\"objectName\":\""+s3Token.mUpLoadParams.getmObjectName()+"\"}";
		String uploadToken = null;
		S3UpLoadToken completeToken = null;
		//重试3次
		for(int j=0;j<3;j++){
			// Completion tokens come from the by-path helper; failures are logged and requested
			// again, up to three times.
			uploadToken = getCompleteMultipartUploadTokenByPath(creator, attachmentId, parent, chunkJson,extendInfo);
			try {
				completeToken = ClientResourceUtils.stringToObj(uploadToken, S3UpLoadToken.class);
				headers.put("Date", completeToken.mUpLoadParams.getmUploadDate());
			    headers.put("Authorization", completeToken.mUpLoadParams.getmUploadToken());
			    headers.put("Url", completeToken.mUpLoadParams.getmUploadUrl());
			    headers.put("Host", completeToken.mUpLoadParams.getmUploadHost());
				break;
			} catch (ResourceException e) {
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
			}
		}
		// A missing completion token clears the stored state before throwing, so the next call
		// starts over.
		if(completeToken==null){
		    spuForS3.putString(key, "");
			throw new Exception("完成分块上传的Token信息获取失败："+chunkJson);
		}
		try{
		    mS3UpLoader.completeMultipartUpload(headers, uploadId, etag_list);
		}catch (Exception e) {
		    spuForS3.putString(key, "");
			throw e;
		}
        // The stored state is cleared once the parts are combined, whether or not validation
        // succeeds afterwards.
        spuForS3.putString(key, "");
        // The dentry id comes from the init token, which may have been restored from preferences
        // on a resumed run.
        TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.VALID, null, s3Token.mDentryId.toString(), "serviceName="+serviceName+"&dentryId="+s3Token.mDentryId.toString());
        Dentry dentry=null;
        //重试3次
		for(int j=0;j<3;j++){
			dentry = null;
			try{
				if(tokenInfo!=null&&!TextUtils.isEmpty(tokenInfo.token)){
					ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName=" +
    					serviceName + "&dentryId=" + s3Token.mDentryId.toString() + "&token=" + tokenInfo.token + "&policy="+tokenInfo.policy+"&date=" + Utils.urlEncode(tokenInfo.dateTime) );
					cr.setConnectionTimeout(10000);
    				cr.setReadTimeout(60000);
					dentry = cr.put(Dentry.class);
				}
			}catch(ResourceException e){
				if(e!=null) Log.e(TAG, Log.getStackTraceString(e));
				dentry = null;
			}
			if(dentry!=null){//只要有一次成功返回即跳出
				TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
	            if(taskRecord!=null){
	            	taskRecord.setProcessedLength(totalNeedUploadLength);
	            	taskRecord.setTotalLength(totalNeedUploadLength);
	            	taskRecord.setStatus(2);
	            	taskRecord.setDentryId(dentry.getDentryId().toString());
	            	taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
	            	TaskOrmDao.updateData(taskRecord);
	            }
	            
	            // 告诉业务服务器写数据表
	    		if(notify!=null&&!notify.toNotify()){
	    			throw new Exception("上传失败：通知业务服务器返回失败");
	    		}
				return dentry;
			}
		}
		// Returns null when validation never yields an entry; the task record is left without the
		// finished status in that case.
		return null;
	}
}
