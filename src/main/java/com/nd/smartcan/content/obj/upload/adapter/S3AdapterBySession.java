/*
 * Uploads a file to the S3 platform under a content-service session, either with one PUT (single)
 * or as a resumable multipart upload (multipart). Each is addressed by path and name or by dentry
 * id, with a plain or cover operation. Every platform request first fetches an S3UpLoadToken from
 * the direct-upload URL through the inherited requestToken, then turns its params into headers for
 * mS3UpLoader. Multipart state is kept in shared preferences under a key built from md5, size and
 * target, so a repeated call with the same inputs skips parts already sent. Both paths end in
 * validate.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Direct upload to the S3 platform with the user's content-service session: the direct-upload URL
 * issues the platform authorisations; files under 1 MiB go in one request, larger ones in 1 MiB parts
 * (progress saved in preferences so an upload resumes); then the dentry is validated
 * (${ContentBaseUrl}dentries/actions/valid), the task record completed and the business server told.
 */
public class S3AdapterBySession extends PlatformAdapter {

	/**
	 * Part size of 1 MiB (1024 × 1024 bytes); a 2.5 MiB file is sent as parts of 1048576, 1048576
	 * and 524288 bytes.
	 */
	private static final long PART = 1048576L;

	public S3AdapterBySession() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Copies the four header values out of a token; the object name is not a header and is read
	 * separately for the part and complete descriptors. Callers check mUpLoadParams for null
	 * first, since this method dereferences it.
	 */
	private static Map<String, Object> headers(S3UpLoadToken t) {
		Map<String, Object> h = new HashMap<>();
		h.put("Date", t.mUpLoadParams.getmUploadDate());
		h.put("Authorization", t.mUpLoadParams.getmUploadToken());
		h.put("Url", t.mUpLoadParams.getmUploadUrl());
		h.put("Host", t.mUpLoadParams.getmUploadHost());
		return h;
	}

	private Dentry validate(String serviceName, UUID session, INotify notify, UUID dentryId, long length, String taskId)
			throws Exception {
		// Up to three validation attempts: a ResourceException or a null dentry moves to the next
		// attempt, and after the third the generic failure is thrown.
		for (int i = 0; i < 3; i++) {
			try {
				ClientResource cr = new ClientResource("${ContentBaseUrl}dentries/actions/valid?serviceName="
						+ serviceName + "&dentryId=" + dentryId + "&session=" + session);
				cr.setConnectionTimeout(10000);
				cr.setReadTimeout(60000);
				Dentry dentry = cr.put(Dentry.class);
				if (dentry != null) {
					// On success the matching task record is set to full length, given status 2
					// and filled with the dentry id and the dentry as JSON.
					TaskRecord r = TaskOrmDao.queryByTaskId(taskId, 1);
					if (r != null) {
						r.setProcessedLength(length);
						r.setTotalLength(length);
						r.setStatus(2);
						r.setDentryId(dentry.getDentryId().toString());
						r.setDentryInfo(JsonUtils.obj2json(dentry));
						TaskOrmDao.updateData(r);
					}
					// A notifier that answers false turns an already validated and recorded upload
					// into a failure. The exception is not a ResourceException, so it leaves the
					// loop instead of being retried.
					if (notify != null && !notify.toNotify()) {
						throw new Exception("上传失败：通知业务服务器返回失败");
					}
					return dentry;
				}
			} catch (ResourceException e) {
				// tried again
			}
		}
		throw new Exception("上传失败");
	}

	private Dentry single(String serviceName, String url, UUID session, INotify notify, String name, String path,
						  String dentryId, String operation, Map<String, Object> params, File file, String md5,
						  String taskId) throws Exception {
		// The token is requested with the caller's operation and the file size, and the dentry
		// validated later is the one this token names, not the dentryId argument.
		S3UpLoadToken t = ClientResourceUtils.stringToObj(
				requestToken(url, operation, name, path, dentryId, md5, file.length(), null, params), S3UpLoadToken.class);
		if (t == null || t.mUpLoadParams == null) {
			throw new Exception("上传失败：no upload token");
		}
		// Any answer other than "success", including null, fails; the constant is on the left so a
		// null answer compares instead of throwing.
		if (!"success".equals(mS3UpLoader.putObject(headers(t), file))) {
			throw new Exception("上传失败");
		}
		return validate(serviceName, session, notify, t.mDentryId, file.length(), taskId);
	}

	private Dentry multipart(String serviceName, String url, UUID session, INotify notify,
							 IDataProcessListenerForAdapter listener, String name, String path, String dentryId,
							 String operation, Map<String, Object> params, File file, String md5, String taskId)
			throws Exception {
		SharedPreferencesUtil sp = new SharedPreferencesUtil(AppContextUtils.getContext());
		// Resume key, for example md5 abc, length 3145728, path /a, name b.txt gives
		// "s3_session_abc_3145728_/a/b.txt"; a cover by id uses the dentry id in place of path and
		// name.
		String key = "s3_session_" + md5 + "_" + file.length() + "_" + (dentryId != null ? dentryId : path + "/" + name);
		S3UploadStatus status = ClientResourceUtils.stringToObj(sp.getString(key), S3UploadStatus.class);
		// A missing or incomplete saved state starts a fresh multipart upload. The state is stored
		// right after initiation, so an interruption before the first part still reuses this
		// upload id.
		if (status == null || status.getInit_token() == null || status.getUpload_id() == null) {
			status = new S3UploadStatus();
			S3UpLoadToken init = ClientResourceUtils.stringToObj(
					requestToken(url, operation, name, path, dentryId, md5, file.length(), null, params), S3UpLoadToken.class);
			if (init == null || init.mUpLoadParams == null) {
				throw new Exception("上传失败：no upload token");
			}
			String uploadId = mS3UpLoader.initiateMultipartUpload(headers(init));
			if (uploadId == null || uploadId.length() == 0) {
				throw new Exception("上传失败：initiate multipart upload");
			}
			status.setInit_token(init);
			status.setUpload_id(uploadId);
			status.setEtags(new ArrayList<String>());
			sp.putString(key, ClientResourceUtils.turnObjectToJsonParams(status));
		}
		S3UpLoadToken init = status.getInit_token();
		String uploadId = status.getUpload_id();
		// A saved state without an ETag list counts as zero parts sent.
		ArrayList<String> etags = status.getEtags() == null ? new ArrayList<String>() : status.getEtags();
		long length = file.length();
		// Resume point is one part per stored ETag, for example 2 ETags restart at byte 2097152.
		// This holds because every part except the last is exactly PART bytes.
		long pos = etags.size() * PART;
		while (pos < length) {
			// Stop is checked before pause. Both exceptions leave the saved state in place, so a
			// later call with the same file and target resumes.
			if (listener != null && listener.isStop()) {
				throw new TaskStopException("upload task is stop");
			}
			if (listener != null && listener.isPause()) {
				throw new TaskPauseException("upload task is pause");
			}
			long end = Math.min(pos + PART, length);
			// The file is opened only to copy this byte range to a temporary file, and it is
			// closed in finally whether or not the copy succeeds. The copy takes its name from
			// name, or from dentryId when covering by id.
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			File chunk;
			try {
				chunk = mIGetFile.getCopyFileWithName(AppContextUtils.getContext(), name == null ? dentryId : name, raf, pos, end);
			} finally {
				raf.close();
			}
			// Part numbers are 1-based: the count of ETags so far plus one, so the third part is
			// chunkNum 3.
			String chunkJson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + init.mUpLoadParams.getmObjectName()
					+ "\",\"chunkNum\":" + (etags.size() + 1) + "}";
			String etag;
			try {
				S3UpLoadToken part = ClientResourceUtils.stringToObj(
						requestToken(url, "part", name, path, dentryId, null, -1, chunkJson, params), S3UpLoadToken.class);
				// A missing part token yields a null ETag and so the same failure as a rejected
				// part.
				etag = part == null || part.mUpLoadParams == null ? null
						: mS3UpLoader.multipartUploadPartByFile(headers(part), uploadId, chunk);
			} finally {
				// The temporary part is handed back through dealWithAfterUpLoad even when the
				// token request or the part upload throws.
				mIGetFile.dealWithAfterUpLoad(chunk);
			}
			if (etag == null || etag.length() == 0) {
				throw new Exception("上传失败：part " + (etags.size() + 1));
			}
			etags.add(etag);
			// State is saved after every part, so an interruption loses at most the part in
			// flight.
			status.setEtags(etags);
			sp.putString(key, ClientResourceUtils.turnObjectToJsonParams(status));
			pos = end;
			if (listener != null) {
				listener.onNotifyProgress(pos, length);
			}
		}
		String doneJson = "{\"uploadId\":\"" + uploadId + "\",\"objectName\":\"" + init.mUpLoadParams.getmObjectName() + "\"}";
		S3UpLoadToken complete = ClientResourceUtils.stringToObj(
				requestToken(url, "complete", name, path, dentryId, null, -1, doneJson, params), S3UpLoadToken.class);
		if (complete == null || complete.mUpLoadParams == null) {
			throw new Exception("上传失败：no complete token");
		}
		// The saved state is cleared only after completeMultipartUpload returns. If completion
		// throws, a later call loads all ETags, skips the part loop because pos already reaches
		// length, and repeats only the complete step.
		mS3UpLoader.completeMultipartUpload(headers(complete), uploadId, etags);
		sp.putString(key, "");
		// Validation uses the dentry id from the initiate token; the complete token supplies only
		// headers.
		return validate(serviceName, session, notify, init.mDentryId, length, taskId);
	}

	/**
	 * New uploads use "put" and "initiate", cover by path uses "put_cover" and "initiate_cover",
	 * and cover by id passes null name and path with the dentry id.
	 */
	public Dentry upload(String serviceName, String url, UUID session, INotify notify, String name, String path,
						 Map<String, Object> params, File file, String md5, String taskId) throws Exception {
		return single(serviceName, url, session, notify, name, path, null, "put", params, file, md5, taskId);
	}

	public Dentry multipartUpload(String serviceName, String url, UUID session, INotify notify,
								  IDataProcessListenerForAdapter listener, String name, String path,
								  Map<String, Object> params, File file, String md5, String taskId) throws Exception {
		return multipart(serviceName, url, session, notify, listener, name, path, null, "initiate", params, file, md5, taskId);
	}

	public Dentry uploadCoverByPath(String serviceName, String url, UUID session, INotify notify, String name,
									String path, Map<String, Object> params, File file, String md5, String taskId)
			throws Exception {
		return single(serviceName, url, session, notify, name, path, null, "put_cover", params, file, md5, taskId);
	}

	public Dentry multipartUploadCoverByPath(String serviceName, String url, UUID session, INotify notify,
											 IDataProcessListenerForAdapter listener, String name, String path,
											 Map<String, Object> params, File file, String md5, String taskId)
			throws Exception {
		return multipart(serviceName, url, session, notify, listener, name, path, null, "initiate_cover", params, file, md5, taskId);
	}

	/**
	 * With name and path null, the multipart resume key and the temporary part names fall back to
	 * the dentry id.
	 */
	public Dentry uploadCoverById(String serviceName, String url, UUID session, INotify notify, String dentryId,
								  Map<String, Object> params, File file, String md5, String taskId) throws Exception {
		return single(serviceName, url, session, notify, null, null, dentryId, "put_cover", params, file, md5, taskId);
	}

	public Dentry multipartUploadCoverById(String serviceName, String url, UUID session, INotify notify,
										   IDataProcessListenerForAdapter listener, String dentryId,
										   Map<String, Object> params, File file, String md5, String taskId)
			throws Exception {
		return multipart(serviceName, url, session, notify, listener, null, null, dentryId, "initiate_cover", params, file, md5, taskId);
	}
}
