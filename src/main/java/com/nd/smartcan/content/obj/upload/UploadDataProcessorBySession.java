/*
 * Uploads a local file for a named service using a session credential and keeps its progress in a
 * local task table. processData checks the params, checks that the file may be uploaded, takes its
 * MD5 and writes a waiting task record keyed by an id built from remotePath and localPath. It then
 * takes one of three paths: a direct platform upload when the service config turns it on
 * (uploadByPlatForm), a quick upload by MD5, or a chunked upload in 1 MiB pieces (upload, which
 * sends each chunk through doUpload). The quick and chunked paths mark the record complete and ask
 * INotify before returning a Dentry; the direct path hands the same inputs to the adapter.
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
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session-authenticated upload processor; one instance holds the session source, the notifier and
 * the tag stamped onto every task record it creates.
 */
public class UploadDataProcessorBySession implements IDataProcessor{
	
	private IGetSession iGetSession;
	/**
	 * Copied into each TaskRecord written by processData.
	 */
	private String tag;

	/**
	 * Builds the task id from remotePath and localPath; that id is the key for every task record
	 * lookup in this class.
	 */
	private IKeyGenerator keyGenerator = new DefaultKeyGenerator();//sdk的KEY生成器；
	
	private static final String TAG = UploadDataProcessorBySession.class.getSimpleName();
	/**
	 * Used to check whether a file may be uploaded, to copy each chunk into a temporary file and
	 * to dispose of those copies.
	 */
	private IGetFile iGetFile = new GetFileImpl();
	/**
	 * May be null; every success path then treats the notification as having succeeded.
	 */
	private INotify iNotify;
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	/**
	 * No argument is checked here, but processData calls iGetSession.getSession() on every run, so
	 * iGetSession must not be null.
	 */
	public UploadDataProcessorBySession(String tag, IGetSession iGetSession, INotify iNotify){
		this.tag = tag;
		this.iGetSession = iGetSession;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public final Object onPreExecute() {
		return null;
	}

    /**
     * 上传分块
     *
     * @param remotePath 和业务服务器通讯时候的地址(public/cstmpl.docx)，上传时没用上
     * @param localPath  本地待上传文件的路径(/storage/emulated/0/SMY/public/cstmpl.docx)
     * @param adapter    监听
     * @param params     其他参数【包括serviceName、name、path、scope】
     * @return 本地数据实体类(服务端的值)，注意：这里返回的对象，只是业务服务器存储的dentry实体类，而不是yun服务端存储的实体类
     * @throws Exception
     */
    @Override
	public final Object processData(String remotePath, String localPath,IDataProcessListenerForAdapter adapter, Object nullObj ,Map<String, Object> params, Object param ) throws Exception{
        // When params is null, serviceName, name and path stay null and scope stays 0, and none of
        // the checks below run.
        String serviceName = null;
        String name = null;
        String path = null;
        int scope = 0;
        if (params != null) {
            serviceName = ((params.get("serviceName") == null) ? null : params.get("serviceName").toString());
            if (serviceName == null || serviceName.equals("")) {
                throw new Exception("serviceName must not be null");
            }
            name = ((params.get("name") == null) ? null : params.get("name").toString());
            if (name == null || name.equals("")) {
                throw new Exception("name must not be null");
            }
            path = ((params.get("path") == null) ? null : params.get("path").toString());
            if (path == null || path.equals("")) {
                throw new Exception("path must not be null");
            }
            // A missing scope becomes 0; otherwise its text is parsed, so "2" gives 2 and
            // non-numeric text throws NumberFormatException.
            scope = ((params.get("scope") == null) ? 0 : Integer.parseInt(params.get("scope").toString()));
        }


        //step 1:检查需要上传的文件
        File uploadFile = new File(localPath);
        Log.d(TAG, "检查是否要上传文件" + localPath);
        // A rejected file aborts the call before any task record is written.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), uploadFile)) {
            throw new Exception("file is not allow to upload");
        }

        //step 2:获取文件的md5
        String md5 = Md5.getFileMD5(uploadFile);
        Log.d(TAG, "获取要上传的文件的MD5:" + md5);

        //下载根据URL算唯一key，上传目前根据remotePath + localPath算唯一key，可能有问题
        String taskId = keyGenerator.generate(remotePath, localPath, false);
        // 任务类型 1：上传
        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
        // An existing upload record whose MD5 or scope differs is deleted, so changed content or
        // scope at the same paths does not carry over old progress; createOrUpdate then writes the
        // new waiting record under the same id.
        if (null != taskRecord && (!taskRecord.getSign().equals(md5) || taskRecord.getScope() != scope)) {
            TaskOrmDao.delete(taskId);
        }

        //往数据库中记录创建上传相关任务
        TaskRecord task = new TaskRecord();
        task.setTaskId(taskId);
        task.setTaskType(1);
        task.setServiceName(serviceName);
        task.setDentryId("");
        task.setScope(scope);
        task.setRemotePath(remotePath);
        task.setLocalFilePath(localPath);
        task.setLocalTmpFilePath("");
        task.setSignType("md5");
        task.setSign(md5);
        task.setTotalLength(0);
        task.setProcessedLength(0);
        task.setThumbSize(0);
        task.setTag(tag);
        task.setStatus(1);//等待
        task.setAuthType(1);//session认证
        task.setErrorInfo("");
        task.setLastModify(System.currentTimeMillis());
        //create or update 操作
        TaskOrmDao.createOrUpdate(task);

        //step 3:检查身份信息
        UUID session = iGetSession.getSession();
        if (session == null || session.equals("")) {
            throw new Exception("session must not be null");
        }
        //step 4:获取对应业务的上传策略（是上传到业务自己的服务端，还是上传到云平台）
        UploadRestDAO uploadDao = new UploadRestDAO();
        // A null config, or one with no "direct" strategy, falls through to the quick upload and
        // then the chunked upload.
        ServiceConfig serviceConfig = uploadDao.getServiceConfig(serviceName);
        if (serviceConfig != null) {
            Map<String, Map<String, Object>> strategies = serviceConfig.getStrategies();
            if (strategies != null && strategies.containsKey("direct")) {
                Map<String, Object> direct = strategies.get("direct");
                //如果开启了直传策略，则上传到云平台
                if (direct != null && "1".equals(String.valueOf(direct.get("uploadDirect")))) {//1表示直传
                    return uploadByPlatForm(session, uploadFile, serviceName, name, path, adapter, taskId, md5, serviceConfig, params);
                }
            }
        }

        //step 5:检查是否要秒传
        if (!TextUtils.isEmpty(md5)) {//md5不为空，则尝试秒传
            Log.d(TAG, "开始秒传尝试");
            Map<String, Object> quickParams = new HashMap<String, Object>();
            quickParams.put("path", path);
            quickParams.put("name", name);
            quickParams.put("md5", md5);
            quickParams.put("scope", scope);
            Object result = null;

            // A retry happens only when the result text equals "CS/SESSION_NOT_FOUND", and a fresh
            // session is fetched each time; any other result, including null after an exception,
            // ends the loop. After three not-found replies the loop ends anyway and the chunked
            // upload runs with the newest session.
            for (int i = 0; i < 3; i++) {//session失效时最多尝试三次秒传
                try {
                    result = uploadDao.tryQuickUpload(serviceName, quickParams, session);
                } catch (Exception e) {
                    Log.e(TAG, "秒传失败，异常信息：" + e.getMessage());
                    result = null;
                }

                if (result != null && result.toString().equals("CS/SESSION_NOT_FOUND")) {
                    session = iGetSession.getSession();
                    if (session == null || session.equals("")) {
                        throw new Exception("session must not be null");
                    }
                } else {
                    break;
                }
            }

            //如果秒传成功，则存储数据，返回
            if (result != null && result instanceof Dentry) {
                //修改任务为完成状态
                TaskRecord task2 = TaskOrmDao.queryByTaskId(taskId, 1);
                if (task2 != null) {
                    task2.setStatus(2);
                    // Both lengths are set to the full file size because no bytes were sent in
                    // chunks.
                    task2.setTotalLength(uploadFile.length());
                    task2.setProcessedLength(uploadFile.length());
                    task2.setDentryId(((Dentry) result).getDentryId().toString());
                    task2.setDentryInfo(JsonUtils.obj2json((Dentry) result));
                    TaskOrmDao.updateData(task2);
                }
                //请求服务端反馈
                boolean isNotify = true;
                if (iNotify != null) {
                    isNotify = iNotify.toNotify();
                }
                if (isNotify) {
                    return (Dentry) result;
                } else {
                    throw new Exception("上传失败：通知业务服务器返回失败");
                }

            }

        }

        //如果秒传不成功，则进入上传流程
        return upload(session, uploadFile, serviceName, name, path, adapter, taskId, md5, scope);
    }

	/**
	 * Builds the direct-upload URL, swaps in the ContentBaseUrl value from GlobalHttpConfig and
	 * gets an adapter for the platform named in the config. The cast throws ClassCastException if
	 * the builder returns any other adapter type. A file of 1048575 bytes goes through upload,
	 * while one of 1048576 bytes or more goes through multipartUpload.
	 */
	private Object uploadByPlatForm(UUID session, File file, String serviceName, String name, String path, IDataProcessListenerForAdapter adapter, String taskId, String md5, ServiceConfig serviceConfig, Map<String, Object> params) throws Exception{

		StringBuilder bUrl = new StringBuilder();
		bUrl.append("${ContentBaseUrl}");
		bUrl.append("upload/actions/direct");
		bUrl.append("?");
		bUrl.append("serviceName=");
		bUrl.append(serviceName);
		bUrl.append("&session=");
		bUrl.append(session);
		
		String strUrl = bUrl.toString();
		if(strUrl.contains("${ContentBaseUrl}")) {
			strUrl = strUrl.replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
		}
		
		PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
		S3AdapterBySession s3Adapter = (S3AdapterBySession)builder.builder(serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.SESSION);
		
		//小于1M用简单文件上传
		if(file.length() < 1048576L) {
			return s3Adapter.upload(serviceName, strUrl, session, iNotify, name, path, params, file, md5, taskId);
		}
		//大于等于1M用分块上传
		else {
			return s3Adapter.multipartUpload(serviceName, strUrl, session, iNotify, adapter, name, path, params, file, md5, taskId);
		}
	}
	
	/**
	 * session上传方式
	 * @param session 网院下发唯一标识，相当于身份凭证
	 * @param file  要上传的文件实体类
	 * @param serviceName  业务服务器名称
	 * @param name 文件的名称
	 * @param path 文件在业务服务器的存放路径
	 * @param adapter 监听
	 * @param taskId 本地任务id
	 * @param md5 要上传的文件的md5
	 * @param scope 权限
	 * @return 本地数据实体类(服务端的值)
	 * @throws Exception 上传过程发生的快常
	 */
	private Object upload(UUID session, File file, String serviceName,
						  String name, String path, IDataProcessListenerForAdapter adapter, String taskId, String md5, int scope ) throws Exception{

        // Holds the last failure seen; it is thrown only when three failures in a row end the
        // loop, and its default message applies if none was recorded.
        Object resultObject = null ;
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long fileLength = file.length();
        UploadRestDAO uploadDao = new UploadRestDAO();
        // 分块大小为1M
        int chunks = (int)((fileLength + 1048575L) / 1048576L);
        //获取分块的状态
        Map<String, Object> upstatus = new HashMap<>();
        Log.d(TAG, "开始获取分块的状态");
        try {
            // The server's map is keyed by chunk index as a string. A failed lookup is only
            // logged, and every chunk is then sent.
            Map<String, Object> res = uploadDao.getUploadStatus(serviceName, name, path, chunks, session);
            if(res != null && !res.isEmpty()) {
                upstatus.putAll(res);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息："+e.getMessage());
        }

        int chunk = 0;//分块下标
        int mHttpConnErrCount = 0;//失败（异常信息不为空）次数
        // The failure counter is reset after each acknowledged chunk, so only three failures in a
        // row stop the loop.
        while (lastUpFilePos < fileLength && mHttpConnErrCount < 3) {//没上传完，且失败次数少于3次；

            // Each chunk covers [lastUpFilePos, endPos), capped at the file length; for a
            // 2621440-byte file the third chunk is 2097152..2621440, which is 524288 bytes.
            long endPos = lastUpFilePos + 1048576L;
            if (endPos > fileLength) {
                endPos = fileLength;
            }

            File copyFile = null;
            Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPos);
            RandomAccessFile raf = null;
            try {
                // The file is reopened for each chunk and closed once the chunk is copied; a
                // missing file is rethrown at once with no retry.
                raf = new RandomAccessFile(file.getAbsolutePath(), "r");//生成读写类
            } catch (FileNotFoundException e1) {
                Log.e(TAG, e1.getMessage());
                exception = e1;
                throw e1;
            }
            // The chunk bytes go into a temporary file, and each way out of this iteration passes
            // it to dealWithAfterUpLoad.
            copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, raf, lastUpFilePos, endPos);//生成文件
            try {
                raf.close();
            } catch (IOException e) {
                exception = e;
                Log.e(TAG, e.getMessage());
            }

            Log.d(TAG, "拷贝分块文件");
            if (copyFile == null) {//文件不存在，抛出异常（可能是本地空间不足）
                exception = new Exception("分包失败，本地存储空间不足");
                throw exception;
            }

            //检测未完成的任务是否停止或者暂停了
            if (adapter != null && adapter.isStop()) {
                Log.d(TAG, "停止上传,删除临时文件 ");
                TaskRecord task = TaskOrmDao.queryByTaskId(taskId, 1);
                if (task != null) {
                    task.setStatus(6);//停止
                    TaskOrmDao.updateData(task);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
            }

            if (adapter != null && adapter.isPause()) {
                Log.d(TAG, "暂停上传");
                TaskRecord task = TaskOrmDao.queryByTaskId(taskId, 1);
                if (task != null) {
                    task.setStatus(5);//暂停
                    TaskOrmDao.updateData(task);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskPauseException("upload task is pause");
            }

            //分块上传
            //组织上传参数
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("scope", scope);
            param.put("file", copyFile);
            param.put("md5", md5);
            param.put("name", name);
            param.put("path", path);
            // Numeric fields are sent as strings; chunk is the zero-based index, and pos is the
            // byte offset at which this chunk starts.
            param.put("chunks", String.valueOf(chunks));
            param.put("chunk", String.valueOf(chunk));
            param.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
            param.put("size", String.valueOf(fileLength));
            param.put("pos", String.valueOf(lastUpFilePos));


            //当前分块是否实际上传，已上传过的分块不再通知进度
            boolean needPublicsh = false;
            String uploadResult = null;
            try {
                // A cached server entry stands in for the upload reply and goes through the same
                // parsing below, so it must contain dentry_id, or both size and pos, for the loop
                // to move on.
                if (upstatus.containsKey(String.valueOf(chunk))) {
                    uploadResult = upstatus.get(String.valueOf(chunk)).toString();
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传："+uploadResult);
                } else {
                    uploadResult = doUpload(serviceName, param, mHttpConnErrCount, session);
                    needPublicsh = true;
                }
            }catch(Exception e) {
                exception = e;
                Log.e(TAG, e.getMessage());
            }
            Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传结果："+uploadResult);

            //分块上传的结果
            if (TextUtils.isEmpty(uploadResult)) {//网络原因或者其他原因，上传失败，则失败次数+1
                iGetFile.dealWithAfterUpLoad(copyFile);
                mHttpConnErrCount++;
                continue;
            }
            try {
                JSONObject json = new JSONObject(uploadResult);
                // A reply with dentry_id means the whole file is assembled. It is mapped to a
                // Dentry while unknown fields are ignored, the record is set to complete and the
                // result is returned.
                if (json.has("dentry_id")) {//上传成功后，服务器返回的dentry的key-value
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        //更新任务的结束状态，并返回转化为Dentry的实体类
                        Dentry dentry = objectMapper.readValue(uploadResult.toString(), Dentry.class);
                        TaskRecord task = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (task != null) {
                            task.setStatus(2);//完成
                            // On the last chunk endPos equals fileLength, so the record shows full
                            // progress.
                            task.setProcessedLength(endPos);
                            task.setTotalLength(fileLength);
                            task.setDentryId(dentry.getDentryId().toString());
                            task.setDentryInfo(JsonUtils.obj2json(dentry));
                            TaskOrmDao.updateData(task);

                        }

                        boolean isNotify = true;
                        if (iNotify != null) {
                            isNotify = iNotify.toNotify();
                        }
                        if (adapter != null) {
                            adapter.onNotifyProgress(endPos, fileLength);
                        }
                        Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                        if (isNotify) {
                            resultObject = dentry;
                        } else {
                            exception = new Exception("上传失败：通知业务服务器返回失败");
                            throw exception;
                        }
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        throw e;
                    } finally {
                        //无论是否异常，都会删除这块的临时文件
                        iGetFile.dealWithAfterUpLoad(copyFile);
                    }
                    return resultObject;
                } else if (uploadResult.contains("size")
                        && uploadResult.contains("pos")) {
                    //获取文件信息，并更新本地数据库
                    TaskRecord task= TaskOrmDao.queryByTaskId(taskId, 1);
                    if (task != null) {
                        task.setProcessedLength(endPos);
                        task.setTotalLength(fileLength);
                        TaskOrmDao.updateData(task);

                    }
                    if (adapter != null && needPublicsh) {
                        adapter.onNotifyProgress(endPos, fileLength);
                    }

                    // The index is increased before the log line, so the message shows the next
                    // chunk's number.
                    chunk++;
                    mHttpConnErrCount = 0;
                    //分块上传成功，删除相关的临时文件
                    iGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{"+String.valueOf(chunk)+"}分块上传成功，并删除第{"+String.valueOf(chunk)+"}分块的临时文件");
                    lastUpFilePos = endPos;
                } else {//出现异常信息，删除文件并重新上传
                    iGetFile.dealWithAfterUpLoad(copyFile);
                    Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(chunk) + "}分块的临时文件");
                    mHttpConnErrCount++;
                }

            } catch (JSONException e) {
                //返回信息解析失败
                exception = e;
                Log.e(TAG, e.getMessage());
                iGetFile.dealWithAfterUpLoad(copyFile);
                mHttpConnErrCount++;
            }
        }
        // Without three failures, the loop ended because every byte was acknowledged; if no reply
        // carried dentry_id, resultObject is still null and null is returned.
        if (mHttpConnErrCount >= 3) {
            throw exception;
        }
        return resultObject;
	}
	
	/**
	 * 真正上传接口
	 * @param serviceName 上传服务的名称
	 * @param params 上传参数
	 * @param mHttpConnErrCount 尝试次数
	 * @param session 身份凭证
	 * @return 服务端返回的结果
	 * @throws Exception 上传失败
	 */
	private String doUpload(String serviceName, Map<String, Object> params, int mHttpConnErrCount, UUID session) throws Exception{

		// Posts one chunk as a multipart form to the "upload" endpoint with serviceName and
		// session in the query string. Timeouts are 10 s to connect and 60 s to read.
		StringBuilder bUrl = new StringBuilder();
		bUrl.append("${ContentBaseUrl}");
		bUrl.append("upload");
		bUrl.append("?");
		bUrl.append("serviceName=");
		bUrl.append(serviceName);
		bUrl.append("&session=");
		bUrl.append(session);
		
		ClientResource resource = new ClientResource(bUrl.toString());
		resource.setConnectionTimeout(10000);
		resource.setReadTimeout(60000);
		
		if(params != null) {
			Set<Entry<String, Object>> entrySet = params.entrySet();
			Iterator<Entry<String, Object>> iterator = entrySet.iterator();
			while(iterator.hasNext()) {
				Entry<String, Object>entry = iterator.next();
				// File values become file parts and every other value is sent as its
				// String.valueOf text.
				if(entry.getValue() instanceof File) {
					resource.addField(entry.getKey(), (File)entry.getValue());
				}
				else {
					resource.addField(entry.getKey(), String.valueOf(entry.getValue()));
				}
				
			}
		}
		
		try {
			return resource.post();
		} catch (ResourceException e) {
			// mHttpConnErrCount is the number of failures so far for this chunk and goes into the
			// error report; a failure in that reporting is ignored, and the original error is
			// rethrown wrapped in Exception.
			Log.e(TAG, "upload, message=" + e.getMessage());
			try {
				LogUtil.sendErrorLog(resource.getURI(), String.valueOf(params), resource.getHeader(), null, mHttpConnErrCount, "failure", Log.getStackTraceString(e), session);
			} catch (Exception e1) {
			}
			throw new Exception(e);
		}
	}
	
	
	
	/**
	 * The upload result passes through unchanged.
	 */
	@Override
	public final Object onPostExecute(Object param) {
		return param;
	}

}
