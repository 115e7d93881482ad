/*
 * Uploads one local file to a content service under a session, overwriting whatever is stored at
 * the given name and path. processData reads serviceName, name, path and an optional scope from
 * the parameter map, checks that the file may be uploaded, hashes it and saves a task record
 * through TaskOrmDao. It then reads the service config: when direct upload is enabled,
 * uploadByPlatForm hands the file to an S3AdapterBySession; otherwise upload sends it in 1 MiB
 * chunks through doUpload. Task status, lengths and listener progress are updated as chunks
 * finish, always looked up by the same taskId with type 1.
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
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于session的数据处理器，直接覆盖
 *
 */
public class UploadCoverPathDataProcessorBySession implements IDataProcessor{
	private static final String TAG = UploadCoverPathDataProcessorBySession.class.getSimpleName();
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	
	/**
	 * Gates whether a file may be uploaded, copies each chunk into its own temp file, and disposes
	 * of that temp file through dealWithAfterUpLoad.
	 */
	private IGetFile iGetFile;
	private IKeyGenerator keyGenerator;
	/**
	 * May be null; when set, its toNotify result after the final chunk decides whether the chunked
	 * upload succeeds.
	 */
	private INotify iNotify;
	/**
	 * Supplies the session UUID that goes into every upload URL.
	 */
	private IGetSession iGetSession;	
	/**
	 * Stored on every task record this processor creates.
	 */
	private String tag ;
    public UploadCoverPathDataProcessorBySession(String tag,IGetSession iGetSession,INotify iNotify){
    	this.iGetFile = new GetFileImpl();
    	this.keyGenerator = new DefaultKeyGenerator();
    	this.tag = tag;
    	this.iGetSession = iGetSession;
    	this.iNotify = iNotify;
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
        
	/**
	 * Returns whatever the chosen upload path returns, so callers get a Dentry, null or an adapter
	 * result depending on config and server replies.
	 */
	@Override
	public final Object processData(String destPath, String filePath,IDataProcessListenerForAdapter data, Object referer,Map<String, Object> parameter,Object context) throws Exception{
		String serverName = null;
		String name = null;
		String path = null;
		int scope = 0;
		
		// With a null parameter map, serverName, name and path stay null and scope stays 0, and
		// later steps use them as they are.
		if(parameter!=null){
			
			serverName = parameter.get("serviceName").toString();
			if(serverName==null || serverName.equals("")){
				throw new Exception("serviceName must not be null");
			}
			
			name = parameter.get("name").toString();
			if(name==null || name.equals("")){
				throw new Exception("name must not be null");					
			}
			
			path = parameter.get("path").toString();				
			if(path==null || path.equals("")){
				throw new Exception("path must not be null");
			}
			
			if(parameter.get("scope")!=null){
				// A non-numeric scope makes parseInt throw NumberFormatException before any record
				// is written.
				scope = Integer.parseInt(parameter.get("scope").toString());	
			}	
			
		}
		
		File file = new File(filePath);
		Log.d(TAG, "检查是否要上传文件"+filePath);
		boolean shouldUpload = this.iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file);
		if(!shouldUpload){
			throw new Exception("file is not allow to upload");
		}
		String md5 = Md5.getFileMD5(file);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);
		// The task record is saved before any transfer so that the upload methods and pause or
		// stop handling can find it by this id.
		String taskId = keyGenerator.generate(destPath, filePath, false);
		UUID session  = iGetSession.getSession();
		if(session==null || session.equals("")){
			throw new Exception("session must not be null");
		}
		// Status starts at 1 with zero lengths; the chunked path later sets 2 on completion, 5 on
		// pause and 6 on stop.
		TaskRecord taskRecord = new TaskRecord();
		taskRecord.setTaskId(taskId);
		taskRecord.setTaskType(1);			
		taskRecord.setServiceName(serverName);
		taskRecord.setDentryId("");
		taskRecord.setScope(scope);
		taskRecord.setRemotePath(destPath);
		taskRecord.setLocalFilePath(filePath);
		taskRecord.setLocalTmpFilePath("");
		taskRecord.setSignType("md5");
		taskRecord.setSign(md5);
		taskRecord.setTotalLength(0l);
		taskRecord.setProcessedLength(0l);		
		taskRecord.setThumbSize(0l);
		taskRecord.setTag(tag);
		taskRecord.setStatus(1);
		taskRecord.setAuthType(1);
		taskRecord.setErrorInfo("");//默认暂时不记录错误的信息
        taskRecord.setLastModify(System.currentTimeMillis());
        TaskOrmDao.createOrUpdate(taskRecord);
		//获取服务配置，判断是够支持直传
		UploadRestDAO uploadRes = new UploadRestDAO();
		ServiceConfig serviceConfig = uploadRes.getServiceConfig(serverName);
		if(serviceConfig!=null){
			Map<String, Map<String, Object>> strategies = serviceConfig.getStrategies();
			if(strategies!=null && strategies.containsKey("direct")){
				Map<String,Object> uploadstartegy = strategies.get("direct");
				// Direct upload is used only when strategies.direct.uploadDirect is 1; any other
				// value, or none, falls through to the chunked upload.
				if(uploadstartegy!=null && "1".equals(String.valueOf(uploadstartegy.get("uploadDirect")))){
					//执行直传
					return this.uploadByPlatForm(session,file, serverName, name, path, data, taskId, md5,serviceConfig,parameter);
				}
			}			
		}
		//执行普通上传
		return this.upload(session,file, serverName, name, path, data, taskId, md5,scope);
	}
	
	/**
	 * Picks single-request or multipart upload on the platform adapter by file size; for example a
	 * 1048575-byte file goes in one request, while a 1048576-byte file goes multipart.
	 */
	private Object uploadByPlatForm(UUID session,File uploadFile,String serverName,String name,String path,IDataProcessListenerForAdapter data,String taskId,
            String md5,ServiceConfig serviceConfig,Map<String,Object> parameter) throws Exception{
		// The ${ContentBaseUrl} placeholder is replaced with the ContentBaseUrl argument from
		// GlobalHttpConfig before the URL reaches the adapter.
		String directUploadUrl = "${ContentBaseUrl}upload/actions/direct?serviceName="+serverName+"&session="+session;
		if (directUploadUrl.contains("${ContentBaseUrl}")) {
			directUploadUrl = directUploadUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }
		PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
    	// The cast requires the builder to return an S3AdapterBySession for the SESSION type; any
    	// other adapter throws ClassCastException.
    	S3AdapterBySession s3Adapter = (S3AdapterBySession)builder.builder(serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);	
		
		// 文件不小于1M时分块上传
		if (uploadFile.length() >= 1048576L) {
			Object result = s3Adapter.multipartUploadCoverByPath(serverName, directUploadUrl,session, iNotify, data, name, path,parameter,uploadFile, md5, taskId);
	        return result;
		}else{
			Object result = s3Adapter.uploadCoverByPath(serverName, directUploadUrl,session, iNotify, name, path,parameter,uploadFile, md5, taskId);
	        return result;   
		}			
	}
	
	/**
	 * Returns a Dentry when the server reports dentry_id. It returns null when every chunk is
	 * accepted without one, and throws the last recorded exception after three failed tries of the
	 * same chunk.
	 */
	private Object upload(UUID session,File uploadFile,String serverName,String name,String path,IDataProcessListenerForAdapter data,String taskId,
            String md5,int scope) throws Exception{		
		Exception ex = new Exception("尝试次数超过三次，返回失败");
		int partNumber = 0;
		int tryNumb = 0;
		long lastUpFilePos = 0;
		long endPos = 0;

		long fileLength = uploadFile.length();
		long fileSegLength = 1048576L;// 文件分块的长度
		// A 2621440-byte file gives 2.5 and rounds up to 3 chunks; an empty file gives 0, the loop
		// never runs and null is returned.
		long partTotal =  (long) Math.ceil(1.0d * fileLength / fileSegLength);
		
		Log.d(TAG, "开始获取分块的状态");
		// Keyed by chunk index as a string; if the status query fails it is only logged, and every
		// chunk is sent.
		Map<String,Object> segStates = new HashMap<String,Object>();
		try {
			UploadRestDAO uploadRest = new UploadRestDAO();
			Map<String,Object> tmpSegStates = uploadRest.getUploadStatus(serverName, name, path, (int) partTotal, session);
			if(tmpSegStates!=null && !tmpSegStates.isEmpty()){
				segStates.putAll(tmpSegStates);
			}
		} catch (Exception e) {
			Log.e(TAG, "获取分块的状态失败，异常信息："+e.getMessage());
		}		
		
		// tryNumb counts consecutive failures of the current chunk and is reset to 0 when a chunk
		// is accepted.
		while (lastUpFilePos < fileLength && tryNumb < 3) {
			// For 2621440 bytes the chunks span 0–1048576, 1048576–2097152, and 2097152–2621440,
			// the last one clipped to 524288 bytes.
			endPos = lastUpFilePos + fileSegLength;
			if (endPos > fileLength) {				
				endPos = fileLength;								
			}
			Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos="
					+ endPos );
			RandomAccessFile raFile;
			try {
				// The file is reopened for every chunk and closed once that chunk has been copied
				// out.
				raFile = new RandomAccessFile(uploadFile.getAbsolutePath(), "r");
			} catch (FileNotFoundException e1) {
				Log.e(TAG, e1.getMessage());
				raFile = null;
				ex = e1;
				throw e1;
			}

			File file = this.iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, raFile, lastUpFilePos, endPos);// 把文件分块拷贝到独立的文件中准备上传
			try {
				raFile.close();				
			} catch (IOException e) {
				ex = e;
				Log.e(TAG, e.getMessage());
			}
			Log.d(TAG, "拷贝分块文件");
			// A null copy is treated as lack of local storage and ends the upload at once, without
			// retrying.
			if(file==null){
				ex = new Exception("分包失败，本地存储空间不足");
				throw ex;
			}else{
                // Stop and pause are checked after each chunk is copied and before it is sent, so
                // they take effect at chunk boundaries and the temp copy is disposed of first.
                if (data!=null && data.isStop() ) {
                    Log.d(TAG, "停止上传,删除临时文件 ");
                    TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                    if(t!=null){
                        t.setStatus(6);
                        TaskOrmDao.updateData(t);
                    }
                    this.iGetFile.dealWithAfterUpLoad(file);
                    throw new TaskStopException("upload task is stop");
                }
                if(data!=null && data.isPause()){
                    Log.d(TAG, "暂停上传");
                    TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
                    if(t!=null){
                        t.setStatus(5);
                        TaskOrmDao.updateData(t);
                    }
                    this.iGetFile.dealWithAfterUpLoad(file);
                    throw new TaskPauseException("upload task is pause");
                }
				
				// The server gets the chunk index, the total chunk count, this chunk's byte
				// length, its start offset and the full file size; every value is sent as text.
				Map<String,Object> partparam = new HashMap<String,Object>();				
				partparam.put("scope", scope);
				partparam.put("file", file);
				partparam.put("filePath", path+"/"+name);
				partparam.put("chunks", partTotal+"");
				partparam.put("chunk", partNumber+"");
				partparam.put("chunkSize", (endPos - lastUpFilePos)+"");
				partparam.put("size", fileLength+"");
				partparam.put("pos", lastUpFilePos+"");
				String serverResp = null;
                boolean needNotifyProcess = true;
				try {
					// A chunk the server already holds reuses its stored response instead of a
					// request, and its progress is not reported again.
					if(segStates.containsKey(partNumber+"")){
						serverResp = segStates.get(partNumber+"").toString();	
						Log.d(TAG, "第{"+partNumber+"}分块已经上传服务端，无需再次上传："+serverResp);
                        needNotifyProcess = false;
					}else{						
						serverResp = this.doUpload(serverName, partparam,tryNumb,session);	
                        needNotifyProcess = true;
					}					
				} catch (Exception re) {	
					ex = re;
					Log.e(TAG, ex.getMessage());					
				}
				Log.d(TAG, "第{"+partNumber+"}分块上传结果："+serverResp);
				try {
					// continue skips the position update at the end of the loop, so the same chunk
					// is copied and sent again.
					if(TextUtils.isEmpty(serverResp)){
						this.iGetFile.dealWithAfterUpLoad(file);
						tryNumb++;
						continue;
					}else{	
						JSONObject json = new JSONObject(serverResp);	
						// A dentry_id in the reply means the server has assembled the whole file,
						// which ends the upload.
						if(json.has("dentry_id")){
							Dentry dentry = null;
							try {
								ObjectMapper objMapper = new ObjectMapper();
						        objMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
								dentry = objMapper.readValue(serverResp.toString(), Dentry.class);	
								
								
								TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
								if(t!=null){
									t.setStatus(2);
									t.setProcessedLength(endPos);
									t.setTotalLength(fileLength);
									t.setDentryId(dentry.getDentryId().toString());
									t.setDentryInfo(JsonUtils.obj2json(dentry)); 
									TaskOrmDao.updateData(t);
								}
                                // Without a notifier this stays true. A false result still records
                                // completion and reports progress, then throws; the finally block
                                // disposes of the temp chunk in every case.
                                boolean reNotify = true;
								if(iNotify!=null){
									reNotify = iNotify.toNotify();
								}
								if(data!=null){
									data.onNotifyProgress(endPos, fileLength);
								}
								Log.d(TAG, "完整文件上传成功，删除第{"+partNumber+"}分块的临时文件");
								if(!reNotify){
									ex = new Exception("上传失败：通知业务服务器返回失败");
									throw ex;
								}
                                return dentry;
							} catch (IOException e) {									
								Log.e(TAG, e.getMessage());								
								throw e;
							} finally{
								this.iGetFile.dealWithAfterUpLoad(file);
							}							
						}else if(serverResp.contains("size") && serverResp.contains("pos")){
							TaskRecord t = TaskOrmDao.queryByTaskId(taskId, 1);
							if(t!=null){
								t.setProcessedLength(endPos);
								t.setTotalLength(fileLength);
								TaskOrmDao.updateData(t);
							}
                            if(data!=null && needNotifyProcess){
                                data.onNotifyProgress(endPos, fileLength);
                            }
							partNumber += 1;
							tryNumb = 0;
						}else{							
							this.iGetFile.dealWithAfterUpLoad(file);// 删除临时文件	
							Log.d(TAG, "第{"+partNumber+"}分块上传失败，尝试重新上传...同时删除第{"+partNumber+"}分块的临时文件");
							tryNumb++;
							continue;
						}
						this.iGetFile.dealWithAfterUpLoad(file);// 删除临时文件
						Log.d(TAG, "第{"+partNumber+"}分块上传成功，并删除第{"+partNumber+"}分块的临时文件");	
					}											
				} catch (JSONException e) {	
					this.iGetFile.dealWithAfterUpLoad(file);
					ex = e;
					Log.e(TAG, e.getMessage());
					tryNumb++;
					continue;
				}
			}			
			
			// Only reached after a chunk is accepted, since every failure path continues or throws
			// first.
			lastUpFilePos = endPos;		
		}
		// The loop also exits normally when all bytes were accepted without a dentry_id; that case
		// returns null.
		if(tryNumb >=3){
			throw ex;
		}
		return null;
		
	}

	
	/**
	 * 发送post请求
	 * 
	 */
	private String doUpload(String serviceName,Map<String,Object> partparam,int time,UUID session) throws Exception {	
		String url = "${ContentBaseUrl}upload?serviceName="+serviceName+"&session="+session;
		ClientResource cr = new ClientResource(url.toString());
		// Allows 10 seconds to connect and 60 seconds to read each chunk response.
		cr.setConnectionTimeout(10 * 1000);
		cr.setReadTimeout(60 * 1000);
		if (partparam != null) {
			Set<Map.Entry<String, Object>> set = partparam.entrySet();
			for (Map.Entry<String, Object> entry : set) {
                // File values are sent as file parts, and everything else goes through
                // String.valueOf, so the int scope is sent as text.
                if (entry.getValue() instanceof File) {
                    cr.addField(entry.getKey(), (File) entry.getValue());
                }else{
                    cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
			}
		}

		try {
			String responseString =  cr.post();
			return responseString;
		} catch (ResourceException ce) {
			Log.e(TAG, "upload, message=" + ce.getMessage());
			// Error logging is wrapped so that a failure while logging cannot replace the original
			// error; time carries the caller's current try count.
			try {
				String reqParam = String.valueOf(partparam);
				String failReason = Log.getStackTraceString(ce);
				String resultCode = "failure";
				LogUtil.sendErrorLog(cr.getURI(), reqParam, cr.getHeader(), null, time, resultCode, failReason,session);
			} catch (Exception e) {
			}
                        
			// The wrapped exception reaches upload, which records it as the latest failure and
			// retries the chunk.
			throw new  Exception(ce);
		}		
	}
	

	/**
	 * No setup is done before processing.
	 */
	@Override
	public final Object onPreExecute() {
		return null;
	}

	/**
	 * Passes the processing result through unchanged.
	 */
	@Override
	public final Object onPostExecute(Object ret) {		
		return ret;
	}

}
