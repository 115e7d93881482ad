/*
 * Performs a token-authorised upload of one local file and returns the resulting Dentry, which
 * onPostExecute passes on unchanged. processData reads serviceName, name, path and scope from
 * params, checks the file and writes a TaskRecord. It then tries three routes in order: direct
 * platform upload when the service config enables it, an md5 quick upload, and chunked posting.
 * The quick and chunked routes end in finish, which marks the record done and asks the notifier to
 * confirm. The task record, re-read by task id before each update, is the state these steps share.
 */
package com.nd.smartcan.content.obj.upload;

import android.text.TextUtils;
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

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a new file to the content service with a business-server token (UPLOAD_NORMAL for
 * path/name): the same steps as the session upload — check the file, record the task, direct upload to
 * the platform when the service's strategy says so, quick upload by md5, else 1 MiB chunks to
 * ${ContentBaseUrl}upload?serviceName=&amp;token=&amp;policy=&amp;date= until the answer carries the dentry.
 */
public class UploadDataProcessorByToken implements IDataProcessor {

    /**
     * 1 MiB: both the chunk size and the threshold below which direct upload uses one request
     * instead of multipart.
     */
    private static final long CHUNK = 1048576L;

    private final String tag;
    private final IGetToken iGetToken;
    private final INotify iNotify;
    private final IKeyGenerator keyGenerator = new DefaultKeyGenerator();
    private final IGetFile iGetFile = new GetFileImpl();

    public UploadDataProcessorByToken(String tag, IGetToken iGetToken, INotify iNotify) {
        this.tag = tag;
        this.iGetToken = iGetToken;
        this.iNotify = iNotify;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final Object onPreExecute() {
        return null;
    }

    private TokenInfo token(String serviceName, String path, String name) throws Exception {
        // A fresh token is asked for the "path/name" string on every call; a null path becomes the
        // text "null" in it.
        TokenInfo t = iGetToken == null ? null
                : iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, path + "/" + name, null, "serviceName=" + serviceName);
        // Token, policy and date must all be non-empty, or the upload fails.
        if (t == null || TextUtils.isEmpty(t.token) || TextUtils.isEmpty(t.policy) || TextUtils.isEmpty(t.dateTime)) {
            throw new Exception("token must not be null");
        }
        return t;
    }

    @Override
    public final Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter,
                                    Object nullObj, Map<String, Object> params, Object param) throws Exception {
        String serviceName = params == null || params.get("serviceName") == null ? null : params.get("serviceName").toString();
        String name = params == null || params.get("name") == null ? null : params.get("name").toString();
        String path = params == null || params.get("path") == null ? null : params.get("path").toString();
        // Missing params give null, or scope 0; a non-numeric scope throws NumberFormatException
        // out of processData.
        int scope = params == null || params.get("scope") == null ? 0 : Integer.parseInt(params.get("scope").toString());
        // serviceName and name are required; path may stay null.
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }
        if (TextUtils.isEmpty(name)) {
            throw new Exception("name must not be null");
        }

        File file = new File(localPath);
        // The policy check runs before hashing, so a refused file is not hashed.
        if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), file)) {
            throw new Exception("file is not allow to upload");
        }
        String md5 = Md5.getFileMD5(file);
        // Derived from the two paths, so the same local file sent to the same remote path maps to
        // one task id.
        String taskId = keyGenerator.generate(remotePath, localPath, false);
        TaskRecord old = TaskOrmDao.queryByTaskId(taskId, 1);
        // A stored upload record whose md5 or scope differs from this attempt is deleted so its
        // progress is not carried over.
        if (old != null && (old.getSign() == null || !old.getSign().equals(md5) || old.getScope() != scope)) {
            TaskOrmDao.delete(taskId);
        }
        // Every attempt records processedLength 0, status 1 and authType 1; progress then advances
        // per accepted chunk.
        TaskRecord task = new TaskRecord();
        task.setTaskId(taskId);
        task.setTaskType(1);
        task.setServiceName(serviceName);
        task.setRemotePath(remotePath);
        task.setLocalFilePath(localPath);
        task.setLocalTmpFilePath("");
        task.setSignType("md5");
        task.setSign(md5);
        task.setTotalLength(file.length());
        task.setProcessedLength(0);
        task.setThumbSize(0);
        task.setTag(tag);
        task.setStatus(1);
        task.setAuthType(1);
        task.setErrorInfo("");
        task.setScope(scope);
        task.setLastModify(System.currentTimeMillis());
        TaskOrmDao.createOrUpdate(task);

        UploadRestDAO dao = new UploadRestDAO();
        ServiceConfig config = null;
        try {
            config = dao.getServiceConfig(serviceName);
        } catch (ResourceException e) {
            config = null;
        }
        if (config != null && config.getStrategies() != null && config.getStrategies().containsKey("direct")) {
            Map<String, Object> direct = config.getStrategies().get("direct");
            // uploadDirect is compared as text, so both 1 and "1" enable direct upload.
            if (direct != null && "1".equals(String.valueOf(direct.get("uploadDirect")))) {
                TokenInfo t = token(serviceName, path, name);
                // Carries the same token query as the chunk posts, but with ContentBaseUrl looked
                // up now instead of left as a placeholder.
                String url = GlobalHttpConfig.getArgument("ContentBaseUrl") + "upload/actions/direct?serviceName="
                        + serviceName + "&token=" + t.token + "&policy=" + t.policy + "&date=" + Utils.urlEncode(t.dateTime);
                S3AdapterByToken s3 = (S3AdapterByToken) PlatformAdapterBuilder.builder(config.getPlatform(),
                        PlatformAdapterBuilder.Type.TOKEN);
                // Files under 1 MiB go in one request, larger ones by multipart, which also gets
                // the progress adapter; either result is returned as is, without finish.
                return file.length() < CHUNK
                        ? s3.upload(serviceName, url, iGetToken, iNotify, name, path, params, file, md5, taskId)
                        : s3.multipartUpload(serviceName, url, iGetToken, iNotify, adapter, name, path, params, file, md5, taskId);
            }
        }

        // An empty md5 skips the quick upload; any error there counts as a miss, and only a Dentry
        // answer ends the upload early, through finish.
        if (!TextUtils.isEmpty(md5)) {
            Map<String, Object> quick = new HashMap<>();
            quick.put("path", path);
            quick.put("name", name);
            quick.put("md5", md5);
            quick.put("scope", scope);
            Object result = null;
            try {
                result = dao.tryQuickUpload(serviceName, quick, iGetToken);
            } catch (Exception e) {
                result = null;
            }
            if (result instanceof Dentry) {
                return finish(taskId, file.length(), (Dentry) result);
            }
        }

        long length = file.length();
        // Ceiling division: 2.5 MiB gives (2621440 + 1048575) / 1048576 = 3 chunks. An empty file
        // gives 0, so the loop never runs and the failure below is thrown.
        int chunks = (int) ((length + CHUNK - 1) / CHUNK);
        long pos = 0;
        int chunk = 0;
        int fails = 0;
        // Ends after three consecutive empty answers, since any answer resets the count; stop and
        // pause are checked before every attempt, retries included.
        while (pos < length && fails < 3) {
            // Stop is checked before pause; each writes its status (6 or 5) to the record before
            // throwing.
            if (adapter != null && adapter.isStop()) {
                TaskRecord r = TaskOrmDao.queryByTaskId(taskId, 1);
                if (r != null) {
                    r.setStatus(6);
                    TaskOrmDao.updateData(r);
                }
                throw new TaskStopException("upload task is stop");
            }
            if (adapter != null && adapter.isPause()) {
                TaskRecord r = TaskOrmDao.queryByTaskId(taskId, 1);
                if (r != null) {
                    r.setStatus(5);
                    TaskOrmDao.updateData(r);
                }
                throw new TaskPauseException("upload task is pause");
            }
            // A new token is fetched for every chunk attempt, retries included.
            TokenInfo t = token(serviceName, path, name);
            long end = Math.min(pos + CHUNK, length);
            // Copies the slice [pos, end) into a named file; the RandomAccessFile is closed in
            // finally even if copying throws.
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            File copy;
            try {
                copy = iGetFile.getCopyFileWithName(AppContextUtils.getContext(), name, raf, pos, end);
            } finally {
                raf.close();
            }
            // Unlike the direct URL, the base stays as the ${ContentBaseUrl} placeholder here.
            ClientResource res = new ClientResource("${ContentBaseUrl}upload?serviceName=" + serviceName
                    + "&token=" + t.token + "&policy=" + t.policy + "&date=" + Utils.urlEncode(t.dateTime));
            res.setConnectionTimeout(10000);
            res.setReadTimeout(60000);
            res.addField("scope", String.valueOf(scope));
            res.addField("file", copy);
            res.addField("md5", md5);
            res.addField("name", name);
            res.addField("path", path);
            // Each chunk sends its index, count, byte size and offset; e.g. the last chunk of 2.5
            // MiB has chunk 2, chunkSize 524288 and pos 2097152.
            res.addField("chunks", String.valueOf(chunks));
            res.addField("chunk", String.valueOf(chunk));
            res.addField("chunkSize", String.valueOf(end - pos));
            res.addField("size", String.valueOf(length));
            res.addField("pos", String.valueOf(pos));
            String answer = null;
            // A ResourceException is logged with the current fail count and leaves answer null, so
            // it counts as a failed attempt; other exceptions leave processData.
            try {
                answer = res.post();
            } catch (ResourceException e) {
                LogUtil.sendErrorLog(res.getURI(), name, res.getHeader(), null, fails, "failure", e.toString(),
                        t.token, t.policy, Utils.urlEncode(t.dateTime));
            }
            // The chunk copy is handed back after each attempt that got past the post, whether it
            // succeeded or not.
            iGetFile.dealWithAfterUpLoad(copy);
            if (TextUtils.isEmpty(answer)) {
                fails++;
                continue;
            }
            fails = 0;
            JSONObject json = new JSONObject(answer);
            // An answer without dentry_id means the chunk was accepted and more are expected; the
            // one carrying dentry_id ends the upload on whatever chunk it comes. A non-JSON answer
            // throws here.
            if (json.has("dentry_id")) {
                Dentry d = JsonUtils.json2pojo(answer, Dentry.class);
                return finish(taskId, length, d);
            }
            // pos advances only after a non-empty answer, so a failed chunk is resent from the
            // same offset.
            pos = end;
            chunk++;
            // Stored and reported progress is the end offset of the last accepted chunk.
            TaskRecord r = TaskOrmDao.queryByTaskId(taskId, 1);
            if (r != null) {
                r.setProcessedLength(pos);
                TaskOrmDao.updateData(r);
            }
            if (adapter != null) {
                adapter.onNotifyProgress(pos, length);
            }
        }
        // Reached after three consecutive failures, or when every chunk went through and no answer
        // carried dentry_id.
        throw new Exception("尝试次数超过三次，返回失败");
    }

    /**
     * Writes status 2, full length, the dentry id (empty if null) and the dentry JSON to the
     * record before the notifier is asked, so the record reads done even if that step then fails
     * the upload.
     */
    private Dentry finish(String taskId, long length, Dentry dentry) throws Exception {
        TaskRecord r = TaskOrmDao.queryByTaskId(taskId, 1);
        if (r != null) {
            r.setStatus(2);
            r.setTotalLength(length);
            r.setProcessedLength(length);
            r.setDentryId(dentry.getDentryId() == null ? "" : dentry.getDentryId().toString());
            r.setDentryInfo(JsonUtils.obj2json(dentry));
            TaskOrmDao.updateData(r);
        }
        // With no notifier the upload succeeds without a confirmation.
        if (iNotify != null && !iNotify.toNotify()) {
            throw new Exception("上传失败：通知业务服务器返回失败");
        }
        return dentry;
    }

    @Override
    public final Object onPostExecute(Object param) {
        return param;
    }
}
