/*
 * Uploads a local file to a content service under a session UUID and keeps a TaskRecord of type 1
 * in step with its progress. processData checks the parameters and the file, hashes it, and saves
 * the record with status 1. It then reads the service config: a direct strategy hands the file to
 * a platform adapter, and otherwise upload sends it in 1 MiB chunks through doUpload. Chunks the
 * server reports as stored are skipped, so a restarted task resumes. The record moves to status 2
 * on completion, 5 on pause and 6 on stop.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterBySession;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.datatransfer.assist.keying.IKeyGenerator;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCoverDataProcessorBySession implements IDataProcessor{

	private static final String TAG = UploadCoverDataProcessorBySession.class.getSimpleName();
	private String tag;	
	private IGetSession iGetSession = null;	
	private INotify iNotify = null;
	/**
	 * Decides whether a file may be uploaded, copies each chunk to a temporary file, and releases
	 * that file afterwards.
	 */
	private IGetFile iGetFile = new GetFileImpl();
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	
	/**
	 * tag is written to every saved record, and iGetSession supplies the session for each run.
	 * iNotify is passed to the platform adapter, and in upload it is asked for approval after a
	 * complete upload when it is not null.
	 */
	public UploadCoverDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify){
		this.tag = tag;
		this.iGetSession = iGetSession;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * key is the local file path. When mPara is given it must hold serviceName and dentryId,
	 * because toString on a missing entry throws NullPointerException. scope defaults to 0 when
	 * absent.
	 */
	public final  Object processData(String userData, String key, IDataProcessListenerForAdapter iDataProcessListenerForAdapter,Object lastProcessResult, Map<String,Object> mPara, Object preExecuteResult ) throws Exception  {		
		String serviceName = null;
		String dentryId = null;
		int scope = 0;
		if(mPara != null){			
			serviceName = mPara.get("serviceName").toString();
			if(serviceName == null || serviceName.equals(""))
				throw new Exception("serviceName must not be null");
			dentryId = mPara.get("dentryId").toString();
			if(dentryId == null || dentryId.equals(""))
				throw new Exception("dentryId must not be null");
			
			if(mPara.get("scope") != null)
				scope = Integer.parseInt(mPara.get("scope").toString());
		}
		//处理上传文件
		File file = new File(key);	
		Log.d(TAG, "检查是否要上传文件" + key);
		// The file check runs before hashing and before any record is saved, so a rejected file
		// leaves no row.
		if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(),file)) {
			throw new Exception("file is not allow to upload");
		}
		String md5 = Md5.getFileMD5(file);
		Log.d(TAG, "获取要上传的文件的MD5:" + md5);
		
		// taskId keys the record saved here and every later queryByTaskId(taskId, 1) in upload.
		String taskId = keyGenerator.generate(dentryId, key, false);
		UUID session = iGetSession.getSession();
		if(session == null || session.equals(""))
			throw new Exception("session must not be null");
		
		//预先保存到数据库
		TaskRecord record = new TaskRecord();
		record.setTaskId(taskId);
		record.setTaskType(1);
		record.setServiceName(serviceName);
		record.setDentryId(dentryId);
		record.setScope(scope);
		record.setRemotePath("");
		record.setLocalFilePath(key);
		record.setLocalTmpFilePath("");
		record.setSignType("md5");
		record.setSign(md5);
		record.setTotalLength(0);
		record.setProcessedLength(0);
		record.setThumbSize(0);
		record.setTag(tag);
		record.setStatus(1);
		record.setAuthType(1);
		record.setErrorInfo("");
		record.setLastModify(System.currentTimeMillis());
		TaskOrmDao.createOrUpdate(record);
		//预先保存到数据库 end
		
		UploadRestDAO uploadResDao = new UploadRestDAO();
		ServiceConfig serviceConfig = uploadResDao.getServiceConfig(serviceName);
		if(serviceConfig != null)
		{
			Map mStrategies = serviceConfig.getStrategies();
			// Direct upload is chosen only when the direct strategy's uploadDirect turns into the
			// string 1. An Integer 1 or the text 1 qualifies, while 1.0 or true falls back to
			// chunked upload, as does a missing config or strategy.
			if(mStrategies != null && mStrategies.containsKey("direct") )
			{
				Map mUploadDirect = (Map) mStrategies.get("direct");
				if(mUploadDirect != null && "1".equals(String.valueOf(mUploadDirect.get("uploadDirect"))))
				{
					return uploadByPlatForm(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, serviceConfig, mPara);
				}
				else
					return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
			}
			else
				return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
		}
		else
			return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
	}
	
	private final Object processDataById(String userData, String key, IDataProcessListenerForAdapter iDataProcessListenerForAdapter, Object lastProcessResult, Map<String,Object> mPara, Object preExecuteResult ) throws Exception {
		String serviceName = null;
		String dentryId = null;
		int scope = 0;
		if(mPara != null){			
			serviceName = mPara.get("serviceName").toString();
			if(serviceName == null || serviceName.equals(""))
				throw new Exception("serviceName must not be null");
			dentryId = mPara.get("dentryId").toString();
			if(dentryId == null || dentryId.equals(""))
				throw new Exception("dentryId must not be null");
			
			if(mPara.get("scope") != null)
				scope = Integer.parseInt(mPara.get("scope").toString());
		}
		//处理上传文件
		File file = new File(key);	
		Log.d(TAG, "检查是否要上传文件" + key);
		if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(),file)) {
			throw new Exception("file is not allow to upload");
		}
		String md5 = Md5.getFileMD5(file);
		Log.d(TAG, "获取要上传的文件的MD5:" + md5);
		
		String taskId = keyGenerator.generate(dentryId, key, false);
		UUID session = iGetSession.getSession();
		if(session == null || session.equals(""))
			throw new Exception("session must not be null");
		
		//预先保存到数据库
		TaskRecord record = new TaskRecord();
		record.setTaskId(taskId);
		record.setTaskType(1);
		record.setServiceName(serviceName);
		record.setDentryId(dentryId);
		record.setScope(scope);
		record.setRemotePath("");
		record.setLocalFilePath(key);
		record.setLocalTmpFilePath("");
		record.setSignType("md5");
		record.setSign(md5);
		record.setTotalLength(0);
		record.setProcessedLength(0);
		record.setThumbSize(0);
		record.setTag(tag);
		record.setStatus(1);
		record.setAuthType(1);
		record.setErrorInfo("");
		record.setLastModify(System.currentTimeMillis());
		TaskOrmDao.createOrUpdate(record);
		//预先保存到数据库 end
		
		UploadRestDAO uploadResDao = new UploadRestDAO();
		ServiceConfig serviceConfig = uploadResDao.getServiceConfig(serviceName);
		if(serviceConfig != null){
			Map mStrategies = serviceConfig.getStrategies();
			if(mStrategies != null && mStrategies.containsKey("direct") )
			{
				Map mUploadDirect = (Map) mStrategies.get("direct");
				if(mUploadDirect != null && Integer.parseInt(mUploadDirect.get("uploadDirect").toString())==1)
				{
					return uploadByPlatForm(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, serviceConfig, mPara);
				}
				else
					return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
			}
			else
				return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
		}
		else
			return upload(session, file, serviceName, dentryId, iDataProcessListenerForAdapter, taskId, md5, scope);
	}

	private Object uploadByPlatForm(UUID session, File file, String serviceName, String dentryId,IDataProcessListenerForAdapter iDataProcessListenerForAdapter, String taskId, String md5, ServiceConfig serviceConfig, Map<String,Object> mPara)throws Exception
	{
		StringBuilder sbUri = new StringBuilder();
		// The ContentBaseUrl placeholder is replaced with the global HTTP argument of that name
		// before the adapter gets the URL.
		sbUri.append("${ContentBaseUrl}").append("upload/actions/direct?serviceName=").append(serviceName).append("&session=").append(session);			
		String deployTemplate = sbUri.toString();
		if (deployTemplate.contains("${ContentBaseUrl}")) {
			deployTemplate = deployTemplate.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		}

		Object ret = null;
		new PlatformAdapterBuilder();
		// The builder must return an S3AdapterBySession for the SESSION type, or the cast throws
		// ClassCastException.
		S3AdapterBySession adapter = (S3AdapterBySession)PlatformAdapterBuilder.builder(serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);
		// A file of exactly 1048576 bytes already takes the multipart path, the only one that
		// receives the progress listener; a file of 1048575 bytes goes through uploadCoverById.
		if (file.length() >= 1048576L) {//如果小于 1M 走普通上传	
			ret = adapter.multipartUploadCoverById(serviceName, deployTemplate, session, iNotify, iDataProcessListenerForAdapter, dentryId, mPara, file, md5, taskId);
		} else { 
			ret = adapter.uploadCoverById(serviceName, deployTemplate, session, iNotify, dentryId, mPara, file, md5, taskId);
		}

		return ret;
	}

	private Object upload(UUID session, File file, String serviceName, String dentryId, IDataProcessListenerForAdapter iDataProcessListenerForAdapter, String taskId, String md5, int scope) throws Exception
	{
		File uploadfile = null;
		long fileLength = file.length();
		// Thrown when three attempts fail without any exception being caught, for example after
		// three empty responses.
		Exception exception = new Exception("尝试次数超过三次，返回失败");
		// 按 1M 分块上传
		int chunks = (int) ((fileLength + 1048575L) / 1048576L);
		int chunk = 0;
		long lastUpFilePos = 0;
		long endPos = lastUpFilePos;
		int retryCount = 0;
		Log.d(TAG, "开始获取分块的状态");
		Map<String, Object> result = new HashMap<String, Object>();
		try{
			// The map is keyed by chunk index as a string, with the server's stored result as its
			// value. If the status request fails, every chunk is sent.
			Map<String, Object> mapTemp = new UploadRestDAO().getUploadStatusById(serviceName, dentryId, chunks, session);
			if (mapTemp != null && !mapTemp.isEmpty()) {
				result.putAll(mapTemp);
			}
		}catch(Exception easc){
			Log.e(TAG, "获取分块的状态失败，异常信息：" + easc.getMessage());
		}
				
		// retryCount counts consecutive failures of the current chunk and is reset after each
		// accepted chunk, so the third failure in a row ends the loop.
		while (lastUpFilePos < fileLength && retryCount < 3) {
			// The last chunk is clipped: for 2621440 bytes the third chunk starts at 2097152 and
			// ends at 2621440, so its chunkSize is 524288.
			endPos = lastUpFilePos + 1048576L;
			if (endPos > fileLength) // 结尾不得大于总长
			{
				endPos = fileLength;
			}
			boolean isDoUpload = true;

			Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
			RandomAccessFile rf = null;
			try {
				rf = new RandomAccessFile(file.getAbsolutePath(), "r");
			} catch (FileNotFoundException e1) {
				Log.e(TAG, e1.getMessage());
				exception = e1;
				retryCount++;
				continue;
			}
			// A null copy aborts at once with no retry, unlike the other failures below.
			File f = iGetFile.getCopyFileWithName(
					AppContextUtils.getContext(), dentryId, rf, lastUpFilePos, endPos);
			try{
				rf.close(); 
			}
			catch (IOException e) {
				exception = e;
				Log.e(TAG, e.getMessage());
			}
			Log.d(TAG, "拷贝分块文件");
			if (f != null) {
				uploadfile = f;
			} else {
				throw new Exception("分包失败，本地存储空间不足");
			}
											
			// Stop and pause are checked after the chunk is copied but before it is sent. Stop
			// and pause hand the chunk file to dealWithAfterUpLoad.
			if (iDataProcessListenerForAdapter != null) {
				if (iDataProcessListenerForAdapter.isStop()) {
					// 发出通知，停止上传
					Log.d(TAG, "停止上传,删除临时文件 ");
					TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
					if(record != null)
					{
						// Status 6 records the stop before TaskStopException ends the upload; a
						// task without a record still stops.
						record.setStatus(6);
						TaskOrmDao.updateData(record);
					}
					
					iGetFile.dealWithAfterUpLoad(uploadfile);
					throw new TaskStopException("upload task is stop");
				}
				if (iDataProcessListenerForAdapter.isPause()) {
					// 发出通知，暂停上传
					Log.d(TAG, "暂停上传");
					TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
					if(record != null)
					{
						// Status 5 records the pause, and processedLength keeps the end of the
						// last accepted chunk.
						record.setStatus(5);
						TaskOrmDao.updateData(record);
					}
					iGetFile.dealWithAfterUpLoad(uploadfile);
					throw new TaskPauseException("upload task is pause");
				}
			}
			Map<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("scope", scope);
			requestParams.put("file", uploadfile);
			requestParams.put("dentryId", dentryId);
			requestParams.put("chunks", String.valueOf(chunks));						
			requestParams.put("chunk", String.valueOf(chunk));
			requestParams.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
			requestParams.put("size", String.valueOf(fileLength));
			requestParams.put("pos", String.valueOf(lastUpFilePos));
			String ret = null;
			try {
				// A chunk the server already holds reuses its stored result as ret and is not
				// sent. isDoUpload false then keeps the progress callback from firing for that
				// chunk, although its copy was still made.
				if (result.containsKey(String.valueOf(chunk))) {
					ret = result.get(String.valueOf(chunk)).toString();
					isDoUpload = false;
					Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传：" + ret);
				} else {
					// An exception is kept as the one to rethrow and leaves ret null, which takes
					// the retry path below.
					ret = doUpload(serviceName, requestParams, retryCount, session);
				}
			} catch (Exception e) {
				exception = e;
				Log.e(TAG, e.getMessage());
			}
					
			Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + ret);
			try {							
				// This branch does not move lastUpFilePos, so a retry copies and sends the same
				// range again.
				if (TextUtils.isEmpty(ret)) {
					iGetFile.dealWithAfterUpLoad(uploadfile);
					retryCount++;
					continue;
				} else {
					JSONObject jsonObj = new JSONObject(ret);
					// dentry_id means the server holds the whole file. The record is completed and
					// the dentry returned. The finally block releases the chunk file on every
					// exit, including a notify failure or an IOException, which is thrown on
					// without retrying.
					if (jsonObj.has("dentry_id")) {
						try {
							ObjectMapper mapper = new ObjectMapper();
							mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
							Dentry dentry = mapper.readValue(ret.toString(), Dentry.class);
							//完整文件保存数据库
							TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
							if (record != null) {
								// The record is marked done, with the final position and the
								// dentry stored as JSON.
								record.setStatus(2);
								record.setProcessedLength(endPos);
								record.setTotalLength(fileLength);
								record.setDentryId(dentry.getDentryId().toString());
								record.setDentryInfo(JsonUtils.obj2json(dentry));
								TaskOrmDao.updateData(record);
							}
							//完整文件保存数据库 end
							boolean isTrue = true;
							if (iNotify!= null)
								isTrue = iNotify.toNotify();	
							//通知上传进度
							if (iDataProcessListenerForAdapter != null)
								iDataProcessListenerForAdapter.onNotifyProgress(endPos, fileLength);
							Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
							// The record is already marked done and progress already reported
							// before this check, so a refusal from iNotify fails the call after
							// the server holds the file.
							if(!isTrue){
								throw new Exception("上传失败：通知业务服务器返回失败");
							}
							return dentry;
						} catch (IOException e) {
							Log.e(TAG, e.getMessage());
							throw e;
						} finally {
							iGetFile.dealWithAfterUpLoad(uploadfile);
						}
					} else if (ret.contains("size") && ret.contains("pos")) {
						//写数据库
						TaskRecord record = TaskOrmDao.queryByTaskId(taskId, 1);
						if (record != null) {
							record.setProcessedLength(endPos);
							record.setTotalLength(fileLength);
							TaskOrmDao.updateData(record);
						}
						//写数据库完成
						if (iDataProcessListenerForAdapter != null) { 
							if (isDoUpload) { 
								iDataProcessListenerForAdapter
									.onNotifyProgress(endPos, fileLength);
							}
						}
						chunk++;
						retryCount = 0;
					} else {
						// Any other response counts as a failed attempt at the same chunk.
						retryCount++;
						iGetFile.dealWithAfterUpLoad(uploadfile);
						Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
						continue;
					}
				}
			} catch (JSONException e) {
				// Malformed JSON counts as a failed attempt, and the parse error becomes the
				// exception to rethrow.
				iGetFile.dealWithAfterUpLoad(uploadfile);
				Log.e(TAG, e.getMessage());
				exception = e;
				retryCount++;
				continue;
			}
					
			iGetFile.dealWithAfterUpLoad(uploadfile);
			Log.d(TAG,  "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{" + String.valueOf(chunk) + "}分块的临时文件");
			// The only place the read position advances, reached only after a size and pos
			// response.
			lastUpFilePos = endPos;
		}
		// Leaving the loop with all bytes sent but no dentry_id response returns null rather than
		// a dentry.
		if (retryCount >= 3) {
			throw exception;
		}
		return null;
	}
		
	/**
	 * Posts the fields as a form, sending File values as file parts and everything else as
	 * strings, with a 10-second connect timeout and a 60-second read timeout. The response body is
	 * returned as is.
	 */
	private String doUpload(String serviceName, Map<String, Object> requestParams, int retryCount, UUID session) throws Exception{
		StringBuilder sbUri = new StringBuilder();
		sbUri.append("${ContentBaseUrl}").append("upload?serviceName=").append(serviceName).append("&session=").append(session);			
		ClientResource clientResource = new ClientResource(sbUri.toString());
		clientResource.setConnectionTimeout(10000);
		clientResource.setReadTimeout(60000);
		//添加参数
		if (requestParams != null) {
			for (Map.Entry<String, Object> param : requestParams.entrySet()) {
				if (param.getValue() instanceof File) {
					clientResource.addField(param.getKey(),(File) param.getValue());
				} else {
					clientResource.addField(param.getKey(),
							String.valueOf(param.getValue()));
				}
			}
		}
		//发起请求
		try {
			return clientResource.post();
		} catch (ResourceException e) {
			// A ResourceException is logged and reported with the attempt count. A failure of that
			// report is ignored, and the original is rethrown wrapped in a plain Exception.
			Log.e(TAG, "upload, message=" + e.getMessage());
			try{
				LogUtil.sendErrorLog(clientResource.getURI(), String.valueOf(requestParams), clientResource.getHeader(), null, retryCount, "failure", Log.getStackTraceString(e), session);
			}
			catch(Exception e2){}
			throw new Exception(e);
		}		
	}

	/**
	 * Returns null; there is no preparation step.
	 */
	public final  Object onPreExecute() {		
		return null;
	}


	
	/**
	 * Passes the processing result through unchanged.
	 */
	public final  Object onPostExecute(Object readResult) {
		return readResult;		
	}
		
}
