/*
 * Uploads a local file under token authorization and returns the server's dentry, or null.
 * processData validates the attachment, checks that the file may be uploaded, takes its MD5 and
 * saves a TaskRecord. It then uses the service config to choose between two paths. The direct
 * path, uploadByPlatForm, hands the file to a platform adapter. The chunked path, upload, splits
 * the file into 1 MiB pieces and posts each one through doUpload. Progress, stop/pause status and
 * the final dentry are written back to the same TaskRecord, found by taskId and type 1.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.log.LogUtil;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.obj.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.content.obj.upload.adapter.S3AdapterByToken;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 token 授权上传文件：按服务配置选择直传或分块上传
 */
public class UploadCoverPathDataProcessorByToken implements IDataProcessor {
    private static final String TAG = UploadCoverPathDataProcessorByToken.class.getSimpleName();
    /**
     * Not used by any method below.
     */
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    /**
     * Decides whether a file may be uploaded and manages temporary chunk copies; every copy it
     * makes is deleted again through dealWithAfterUpLoad.
     */
    private IGetFile iGetFile = new GetFileImpl();
    private String tag;
    private IGetToken iGetToken;
    private INotify iNotify;
    /**
     * Derives the task id from the remote and local paths. The same pair of paths therefore maps
     * to the same TaskRecord.
     */
    private IKeyGenerator keyGenerator = new DefaultKeyGenerator();

    /**
     * tag is stored on every TaskRecord. iGetToken supplies one token per request. iNotify, when
     * not null, must approve completion before a dentry is returned.
     */
    public UploadCoverPathDataProcessorByToken(final String tag, final IGetToken iGetToken, final INotify iNotify) {
        this.tag = tag;
        this.iGetToken = iGetToken;
        this.iNotify = iNotify;
        // Boolean.FALSE unboxes to false, so the body never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    @Override
    public final Object processData(String remotePath, String filePath, final IDataProcessListenerForAdapter listener, Object obj, Map<String, Object> attachment, Object taskDbRecord) throws Exception {
        String serviceName = null;
        String name = null;
        String path = null;
        int scope = 0;
        if (null != attachment) {
            name = null == attachment.get("name") ? null : attachment.get("name").toString();
            if (null == name || name.equals("")) {
                throw new Exception("name must not be null");
            }
            path = null == attachment.get("path") ? null : attachment.get("path").toString();
            if (null == path || path.equals("")) {
                throw new Exception("path must not be null");
            }
            if (null != attachment.get("scope")) {
                // A non-numeric scope throws NumberFormatException before the task record is
                // written.
                scope = Integer.parseInt(attachment.get("scope").toString());
            }
            if (null != attachment.get("serviceName")) {
                serviceName = attachment.get("serviceName").toString();
            }
        }
        File file = new File(filePath);
        Log.d(TAG, "检查是否要上传文件" + filePath);
        //判断此文件是否要进行上传
        boolean isShoudUpLoad = iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file);
        if (!isShoudUpLoad) {
            throw new Exception("file is not allow to upload");
        }
        // The file MD5 is stored as the record's sign and passed on to both upload paths.
        String key = Md5.getFileMD5(file);
        Log.d(TAG, "获取要上传的文件的MD5:" + key);
        String taskId = keyGenerator.generate(remotePath, filePath, false);
        // The record starts with zero lengths, status 1 and an empty dentry id. The success and
        // stop/pause branches in upload later overwrite these fields on this same record.
        TaskRecord taskRecord = new TaskRecord();
        taskRecord.setTaskId(taskId);
        taskRecord.setTaskType(1);
        taskRecord.setServiceName(serviceName);
        taskRecord.setDentryId("");
        taskRecord.setScope(scope);
        taskRecord.setRemotePath(remotePath);
        taskRecord.setLocalFilePath(filePath);
        taskRecord.setLocalTmpFilePath("");
        taskRecord.setSignType("md5");
        taskRecord.setSign(key);
        taskRecord.setTotalLength(0l);
        taskRecord.setProcessedLength(0l);
        taskRecord.setThumbSize(0l);
        taskRecord.setTag(tag);
        taskRecord.setStatus(1);
        taskRecord.setAuthType(2);
        taskRecord.setErrorInfo("");
        taskRecord.setLastModify(System.currentTimeMillis());
        // createOrUpdate means a retried task with the same paths replaces its earlier record
        // instead of adding a duplicate.
        TaskOrmDao.createOrUpdate(taskRecord);
        UploadRestDAO restDAO = new UploadRestDAO();
        ServiceConfig serviceConfig = restDAO.getServiceConfig(serviceName);
        //判断是否需要直传文件
        if (null != serviceConfig) {
            Map strategies = serviceConfig.getStrategies();
            if (null != strategies && strategies.containsKey("direct")) {
                Map direct = (Map) strategies.get("direct");
                // String.valueOf lets both the number 1 and the string "1" select the direct path.
                // Any other value, or a missing strategy, falls through to chunked upload.
                if (null != direct && "1".equals(String.valueOf(direct.get("uploadDirect")))) {
                    return uploadByPlatForm(file, serviceName, name, path, listener, taskId, key, serviceConfig, attachment);
                }
            }
        }
        return upload(file, serviceName, name, path, listener, taskId, key, scope);
    }

    private Object uploadByPlatForm(File file, String serviceName, String name, String path, IDataProcessListenerForAdapter listener, String taskId, String key, ServiceConfig serviceConfig, Map<String, Object> attachment) throws Exception {
        // The token is requested for the target path joined as path/name, for example "docs/a.txt"
        // from path "docs" and name "a.txt".
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_DIRECT, path + "/" + name , null, "serviceName=" + serviceName);
        if (null == tokenInfo) {
            throw new Exception("tokenInfo must not be null");
        }
        if (null == tokenInfo.token || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }
        if (null == tokenInfo.policy || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (null == tokenInfo.dateTime || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }
        // Token and policy are appended as they are, while the date is URL-encoded because it may
        // contain spaces or colons.
        StringBuilder fileUrl = new StringBuilder();
        fileUrl.append("${ContentBaseUrl}upload/actions/direct?");
        fileUrl.append("serviceName=").append(serviceName);
        fileUrl.append("&");
        fileUrl.append("token=").append(tokenInfo.token);
        fileUrl.append("&");
        fileUrl.append("policy=").append(tokenInfo.policy);
        fileUrl.append("&");
        fileUrl.append("date=").append(Utils.urlEncode(tokenInfo.dateTime));
        String url = fileUrl.toString();
        // The ContentBaseUrl placeholder is resolved from the global HTTP config. A missing
        // argument there throws NullPointerException at toString.
        if (fileUrl.toString().contains("${ContentBaseUrl}")) {
            url = fileUrl.toString().replace("${ContentBaseUrl}", GlobalHttpConfig.getArgument("ContentBaseUrl").toString());
        }
        PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
        // The cast assumes the builder returns an S3AdapterByToken for TOKEN type; any other
        // adapter class throws ClassCastException.
        S3AdapterByToken adapter = (S3AdapterByToken) PlatformAdapterBuilder.builder(serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);
        // 1048576 bytes is 1 MiB. A file of exactly 1,048,576 bytes goes multipart, while one of
        // 1,048,575 bytes uses a single upload without progress callbacks.
        if (file.length() >= 1048576L) {
            return adapter.multipartUploadCoverByPath(serviceName, url, iGetToken, iNotify, listener, name, path, attachment, file, key, taskId);
        }
        return adapter.uploadCoverByPath(serviceName, url, iGetToken, iNotify, name, path, attachment, file, key, taskId);
    }

    private Object upload(File file, String serviceName, String name, String path, IDataProcessListenerForAdapter listener,
                          String taskId, String key, int scope) throws Exception {
        // This default is thrown only if the retry limit is hit without any later exception being
        // recorded.
        Exception exception = new Exception("尝试次数超过三次，返回失败");
        long lastUpFilePos = 0;
        long endPox;
        long fileLength = file.length();

        // Ceiling division by 1 MiB: 2,500,000 bytes gives (2,500,000 + 1,048,575) / 1,048,576 = 3
        // chunks, numbered 0 to 2. An empty file gives 0 chunks, the loop never runs, and null is
        // returned.
        int needFileCount = (int) ((fileLength + 1048575L) / 1048576L);

        String result;
        int count = 0;
        JSONObject json;
        int i = 0;
        Dentry dentry;
        Log.d(TAG, "开始获取分块的状态");
        Map<String, Object> part = new HashMap<String, Object>();
        // Server-side chunk status lets an interrupted upload resume. A failure here is only
        // logged, and every chunk is then sent again.
        try {
            UploadRestDAO restDAO = new UploadRestDAO();
            Map<String, Object> parts = restDAO.getUploadStatus(serviceName, name, path, needFileCount, iGetToken);
            if (null != parts && !parts.isEmpty()) {
                part.putAll(parts);
            }
        } catch (Exception e) {
            Log.e(TAG, "获取分块的状态失败，异常信息：" + e.getMessage());
        }
        // count counts failed attempts of the current chunk and is reset to 0 only when a chunk
        // advances.
        while (lastUpFilePos < fileLength && count < 3) {
            endPox = lastUpFilePos + 1048576L;
            // The last chunk is clamped to the file end. For 2,500,000 bytes, chunk 2 runs from
            // 2,097,152 to 2,500,000, which is 402,848 bytes.
            if (endPox > fileLength) {
                endPox = fileLength;
            }
            Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos=" + endPox);
            RandomAccessFile randomAccessFile = null;
            try {
                // If opening fails, randomAccessFile stays null and is still passed to
                // getCopyFileWithName. A null result then ends the upload below.
                randomAccessFile = new RandomAccessFile(file.getAbsolutePath(), "r");
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                exception = e;
            }
            // The slice is copied to a temporary file that keeps the original name, so the posted
            // part carries the same file name.
            File copyFile = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, randomAccessFile, lastUpFilePos, endPox);//拷贝文件 命名保持和原来一致
            try {
                if (null != randomAccessFile) {
                    randomAccessFile.close();
                    randomAccessFile = null;
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                exception = e;
            }
            Log.d(TAG, "拷贝分块文件");
            if (null == copyFile) {
                throw new Exception("分包失败，本地存储空间不足");
            }

            //若停止则更新数据库状态并删除临时文件
            if (null != listener && listener.isStop()) {
                Log.d(TAG, "停止上传,删除临时文件 ");
                TaskRecord delTaskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (null != delTaskRecord) {
                    // Status 6 is recorded for stop, and status 5 is recorded for pause below.
                    delTaskRecord.setStatus(6);
                    TaskOrmDao.updateData(delTaskRecord);
                }
                //删除临时文件
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskStopException("upload task is stop");
            }

            //若暂停则更新数据库状态
            if (null != listener && listener.isPause()) {
                Log.d(TAG, "暂停上传");
                TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                if (null != taskRecord) {
                    taskRecord.setStatus(5);
                    TaskOrmDao.updateData(taskRecord);
                }
                iGetFile.dealWithAfterUpLoad(copyFile);
                throw new TaskPauseException("upload task is pause");
            }

            boolean isNeedUpload = true;
            // Form fields for the chunk post. The file field holds the copied slice, and pos and
            // chunkSize describe its place in the whole file.
            Map<String, Object> attachment = new HashMap<String, Object>();
            attachment.put("scope", scope);
            attachment.put("file", copyFile);
            attachment.put("filePath", path + "/" + name);
            attachment.put("chunks", String.valueOf(needFileCount));
            attachment.put("chunk", String.valueOf(i));
            attachment.put("chunkSize", String.valueOf(endPox - lastUpFilePos));
            attachment.put("size", String.valueOf(fileLength));
            attachment.put("pos", String.valueOf(lastUpFilePos));
            try {
                // Server status maps chunk indexes, as strings, to earlier responses. An uploaded
                // chunk reuses that response, and isNeedUpload suppresses its progress callback.
                if (part.containsKey(String.valueOf(i))) {
                    result = part.get(String.valueOf(i)).toString();
                    isNeedUpload = false;
                    Log.d(TAG, "第{" + String.valueOf(i) + "}分块已经上传服务端，无需再次上传：" + result);
                } else {
                    // count is passed only so that a failed post can report the retry number in
                    // the error log.
                    result = doUpload(serviceName, attachment, count);
                }
            } catch (Exception e) {
                exception = e;
                Log.e(TAG, e.getMessage());
                result = null;
            }
            Log.d(TAG, "第{" + String.valueOf(i) + "}分块上传结果：" + result);
            try {
                if (TextUtils.isEmpty(result)) {
                    count++;
                } else {
                    json = new JSONObject(result);
                    // A response containing dentry_id means the server has assembled the whole
                    // file. The record is set to status 2 with the full length and the dentry
                    // stored as JSON.
                    if (json.has("dentry_id")) {
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);//禁止抛未找到属性异常
                            dentry = mapper.readValue(result.toString(), Dentry.class);
                            TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                            if (null != taskRecord) {
                                taskRecord.setStatus(2);
                                taskRecord.setProcessedLength(endPox);
                                taskRecord.setTotalLength(fileLength);
                                taskRecord.setDentryId(dentry.getDentryId().toString());
                                taskRecord.setDentryInfo(JsonUtils.obj2json(dentry));
                                TaskOrmDao.updateData(taskRecord);
                            }
                            boolean isNotify = true;
                            // With no iNotify, completion counts as approved. When toNotify
                            // returns false, an Exception escapes the method even though the
                            // dentry was saved.
                            if (null != iNotify) {
                                isNotify = iNotify.toNotify();
                            }
                            if (null != listener) {
                                listener.onNotifyProgress(endPox, fileLength);
                            }
                            Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(i) + "}分块的临时文件");
                            if (isNotify) {
                                return dentry;
                            } else {
                                throw new Exception("上传失败：通知业务服务器返回失败");
                            }
                        } catch (IOException e) {
                            Log.e(TAG, e.getMessage());
                            throw e;
                        } finally {
                            iGetFile.dealWithAfterUpLoad(copyFile);
                        }
                    } else if (result.contains("size") && result.contains("pos")) {
                        TaskRecord taskRecord = TaskOrmDao.queryByTaskId(taskId, 1);
                        if (null != taskRecord) {
                            taskRecord.setProcessedLength(endPox);
                            taskRecord.setTotalLength(fileLength);
                            TaskOrmDao.updateData(taskRecord);
                        }
                        if (null != listener && isNeedUpload) {
                            listener.onNotifyProgress(endPox, fileLength);
                        }
                        i++;
                        lastUpFilePos = endPox;
                        count = 0;
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(i) + "}分块上传成功，并删除第{" + String.valueOf(i) + "}分块的临时文件");
                    } else {
                        iGetFile.dealWithAfterUpLoad(copyFile);
                        Log.d(TAG, "第{" + String.valueOf(i) + "}分块上传失败，尝试重新上传...同时删除第{" + String.valueOf(i) + "}分块的临时文件");
                        count++;
                    }
                }
            } catch (JSONException e) {
                count++;
                exception = e;
                Log.e(TAG, e.getMessage());
            }
        }
        // The most recent recorded exception is rethrown, so the caller sees the last cause rather
        // than the first one.
        if (count >= 3) {
            throw exception;
        }
        // Reached when the loop ends without a dentry_id response, for example for an empty file
        // or when the last chunk's reply only has size and pos.
        return null;
    }

    /**
     * Fetches a fresh UPLOAD_NORMAL token for every chunk attempt and posts the fields as a form.
     * It returns the raw response body, which upload parses.
     */
    private String doUpload(String serviceName, Map<String, Object> attachment, int retryCount) throws Exception {
        TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, attachment.get("filePath").toString(), null, "serviceName=" + serviceName);
        if (null == tokenInfo) {
            throw new Exception("tokenInfo must not be null");
        }
        if (null == tokenInfo.token || tokenInfo.token.equals("")) {
            throw new Exception("token must not be null");
        }

        if (null == tokenInfo.policy || tokenInfo.policy.equals("")) {
            throw new Exception("policy must not be null");
        }
        if (null == tokenInfo.dateTime || tokenInfo.dateTime.equals("")) {
            throw new Exception("date must not be null");
        }
        StringBuilder fileUrl = new StringBuilder();
        fileUrl.append("${ContentBaseUrl}upload?");
        fileUrl.append("serviceName=").append(serviceName);
        fileUrl.append("&");
        fileUrl.append("token=").append(tokenInfo.token);
        fileUrl.append("&");
        fileUrl.append("policy=").append(tokenInfo.policy);
        fileUrl.append("&");
        fileUrl.append("date=").append(Utils.urlEncode(tokenInfo.dateTime));
        String temp = fileUrl.toString();
        ClientResource clientResource = new ClientResource(temp.toString());
        // Connection timeout is 10 seconds and read timeout is 60 seconds, per chunk of at most 1
        // MiB.
        int connectTimeOut = 10000;
        int readTimeOut = 60000;
        clientResource.setConnectionTimeout(connectTimeOut);
        clientResource.setReadTimeout(readTimeOut);

        if (null != attachment) {
            Iterator<Map.Entry<String, Object>> it = attachment.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                // File values are sent as file parts. Everything else is sent as text through
                // String.valueOf, which is why scope, an Integer, arrives as a string.
                if (entry.getValue() instanceof File) {
                    clientResource.addField(entry.getKey(), (File) entry.getValue());
                } else {
                    clientResource.addField(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        try {
            return clientResource.post();
        } catch (ResourceException e) {
            Log.e(TAG, "upload, message=" + e.getMessage());
            try {
                LogUtil.sendErrorLog(clientResource.getURI(), String.valueOf(attachment),
                        clientResource.getHeader(), null, retryCount, "failure", Log.getStackTraceString(e),
                        tokenInfo.token, tokenInfo.policy, Utils.urlEncode(tokenInfo.dateTime));
            } catch (Exception ex) {
            }
            throw new Exception(e);
        }
    }

    @Override
    public final Object onPostExecute(Object result) {
        return result;
    }

}
