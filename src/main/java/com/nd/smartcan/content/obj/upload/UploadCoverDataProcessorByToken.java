/*
 * Uploads a local file to a content service with tokens from IGetToken, keeps a TaskRecord for it
 * in the local database and returns the resulting Dentry. processData reads dentryId, scope and
 * serviceName from extra, checks the file may be uploaded, takes its MD5 and writes the record. It
 * then sends the file either through a platform adapter, when the service config enables direct
 * upload, or in 1 MiB chunks through upload, which calls doUpload per chunk. The record is found
 * again by taskId at each step, and its status is set to 1 at start, 2 on completion, 5 on pause
 * and 6 on stop.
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
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传处理类
 * 
 */
public class UploadCoverDataProcessorByToken implements IDataProcessor {

	private static final String TAG = UploadCoverDataProcessorByToken.class
			.getSimpleName();

	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss,SSS");

	/**
	 * Decides whether a file may be uploaded, supplies the per-chunk files and disposes of each
	 * one through dealWithAfterUpLoad once it is no longer needed.
	 */
	private IGetFile iGetFile = null;

	/**
	 * Supplies the token, policy and dateTime for every request; both upload paths reject a
	 * missing or empty value before sending anything.
	 */
	private IGetToken iGetToken;
	/**
	 * May be null; when set, toNotify is called once the whole file is done, and a false result
	 * fails the upload.
	 */
	private INotify iNotify;
	/**
	 * Copied onto every TaskRecord this processor creates.
	 */
	private String tag;
	/**
	 * Builds the taskId from dentryId and the local path, so the same file and dentry map to the
	 * same record.
	 */
	private IKeyGenerator keyGenerator;

	public UploadCoverDataProcessorByToken(String tag, IGetToken iGetToken,
			INotify iNotify) {
		iGetFile = new GetFileImpl();
		keyGenerator = new DefaultKeyGenerator();
		this.tag = tag;
		this.iGetToken = iGetToken;
		this.iNotify = iNotify;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public final Object processData(String key, String file,
			IDataProcessListenerForAdapter l, Object data,
			Map<String, Object> extra, Object obTag) throws Exception {

		// Defaults apply when extra is null or a key is missing: scope 0, dentryId and serviceName
		// null.
		String dentryId = null;
		int scope = 0;
		String serviceName = null;
		if (extra != null) {
			if (extra.get("dentryId") != null) {
				dentryId = extra.get("dentryId").toString();
			}
			if (extra.get("scope") != null) {
				// parseInt throws NumberFormatException if scope is not a decimal integer, before
				// any record is written.
				scope = Integer.parseInt(extra.get("scope").toString());
			}
			if (extra.get("serviceName") != null) {
				serviceName = extra.get("serviceName").toString();
			}
		}

		File uploadFile = new File(file);
		Log.d(TAG, "检查是否要上传文件" + file);
		// 检查文件是否允许上传
		if (!iGetFile.isShouldUpLoad(AppContextUtils.getContext(), uploadFile)) {
			// A rejected file fails before the MD5 is taken or a task record is written.
			throw new Exception("file is not allow to upload");
		}
		// 获取文件的MD5码
		String md5 = Md5.getFileMD5(uploadFile);

		Log.d(TAG, "获取要上传的文件的MD5:" + md5);

		// 数据库入库操作.
		String taskId = keyGenerator.generate(dentryId, file, false);
		// Starts as task type 1, status 1, auth type 2 with zero lengths; later lookups use
		// queryByTaskId(taskId, 1) to find this row again.
		TaskRecord tr = new TaskRecord();
		tr.setTaskId(taskId);
		tr.setTaskType(1);
		tr.setServiceName(serviceName);
		tr.setDentryId(dentryId);
		tr.setScope(scope);
		tr.setRemotePath("");
		tr.setLocalFilePath(file);
		tr.setLocalTmpFilePath("");
		tr.setSignType("md5");
		tr.setSign(md5);
		tr.setTotalLength(0);
		tr.setProcessedLength(0);
		tr.setThumbSize(0);
		tr.setTag(tag);
		tr.setStatus(1);
		tr.setAuthType(2);
		tr.setErrorInfo("");
		tr.setLastModify(System.currentTimeMillis());

		// createOrUpdate lets a repeated upload of the same file and dentry overwrite its earlier
		// record instead of adding one.
		TaskOrmDao.createOrUpdate(tr);

		UploadRestDAO uploadRestDao = new UploadRestDAO();
		ServiceConfig serviceConfig = uploadRestDao
				.getServiceConfig(serviceName);
		// A null config, a missing "direct" strategy or a missing uploadDirect flag all fall
		// through to the chunked upload.
		if (serviceConfig != null) {
			Map strategies = serviceConfig.getStrategies();
			if (strategies != null && strategies.containsKey("direct")) {
				Map direct = (Map) strategies.get("direct");
				// Only an uploadDirect of 1 selects platform direct upload; any other value, or
				// none, uses the chunked upload below.
				if (direct != null
						&& "1".equals(String.valueOf(direct.get("uploadDirect")))) {
					// 走各平台的直传
					return uploadByPlatForm(uploadFile, serviceName, dentryId,
							l, taskId, md5, serviceConfig, extra);
				}
			}
		}

		return upload(serviceName, uploadFile, dentryId, l, taskId, md5, scope);

	}

	private Object uploadByPlatForm(File uploadFile, String serviceName,
			String dentryId, IDataProcessListenerForAdapter l, String taskId,
			String md5, ServiceConfig serviceConfig,
			Map<String, Object> extraHeader) throws Exception {
		// Direct upload asks for an UPLOAD_DIRECT token, while each chunk in doUpload asks for an
		// UPLOAD_NORMAL one.
		TokenInfo tokenInfo = iGetToken.getToken(
				IGetToken.TokenType.UPLOAD_DIRECT, null, dentryId, "serviceName="
						+ serviceName);

		if (tokenInfo == null) {
			throw new Exception("tokenInfo must not be null");
		}
		if (tokenInfo.token == null || tokenInfo.token.equals("")) {
			throw new Exception("token must not be null");
		}
		if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
			throw new Exception("policy must not be null");
		}
		if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
			throw new Exception("date must not be null");
		}

		// Only dateTime is URL-encoded; token and policy are appended as they are.
		String direct = "${ContentBaseUrl}upload/actions/direct?serviceName="
				+ serviceName + "&token=" + tokenInfo.token + "&policy="
				+ tokenInfo.policy + "&date="
				+ Utils.urlEncode(tokenInfo.dateTime);

		if (direct.contains("${ContentBaseUrl}")) {
			direct = direct.replace("${ContentBaseUrl}", GlobalHttpConfig
					.getArgument("ContentBaseUrl").toString());
		}

		PlatformAdapterBuilder builder = new PlatformAdapterBuilder();
		// The cast requires the builder to return an S3AdapterByToken for the TOKEN type; any
		// other adapter raises ClassCastException.
		S3AdapterByToken adapter = (S3AdapterByToken) builder.builder(
				serviceConfig.getPlatform(), PlatformAdapterBuilder.Type.TOKEN);

		Object result = null;
		// Files of exactly 1048576 bytes or more go multipart and get the progress listener; a
		// 1048575-byte file is sent in one request without it.
		if (uploadFile.length() >= 1024 * 1024) {
			result = adapter.multipartUploadCoverById(serviceName, direct,
					iGetToken, iNotify, l, dentryId, extraHeader, uploadFile,
					md5, taskId);
		} else {
			result = adapter.uploadCoverById(serviceName, direct, iGetToken,
					iNotify, dentryId, extraHeader, uploadFile, md5, taskId);
		}

		return result;
	}

	/**
	 * 上传操作
	 * 
	 * @param serviceName
	 * @param uploadFile
	 * @param dentryId
	 * @param l
	 * @param taskId
	 * @param md5
	 * @param scope
	 * @return
	 * @throws Exception
	 */
	private Object upload(String serviceName, File uploadFile, String dentryId,
			IDataProcessListenerForAdapter l, String taskId, String md5,
			int scope) throws Exception {
		// Holds the Dentry parsed from the final response; it stays null if the loop ends without
		// one.
		Object o = null;
		// 每次发送文件的包大小
		int sendSize = 1024 * 1024;
		// 已经上传的文件的大小
		long lastUpFilePos = 0;
		// 本次要上传的分块的结束位置
		long endPos = 0;
		// 上传的总文件的大小
		long totalFilePos = uploadFile.length();
		// 分片索引
		int chunk = 0;
		// 统计连续失败次数，达到三次则抛出异常
		int countFail = 0;

		// Thrown after three consecutive failures unless a caught exception has replaced it, so
		// the caller sees the most recent failure cause.
		Exception e = new Exception("尝试次数超过三次，返回失败");
		// 分片总数量
		int chunks = (int) ((totalFilePos + sendSize - 1) / sendSize);
		// The chunk count is a ceiling division: a 2621440-byte file gives (2621440 + 1048575) /
		// 1048576 = 3 chunks, and an empty file gives 0, so the loop never runs and null is
		// returned.
		Map<String, Object> chunksStatus = new HashMap<String, Object>();
		Log.d(TAG, "开始获取分块的状态");
		// Failing to read chunk status is only logged; every chunk is then uploaded.
		try {
			Map<String, Object> chunkTemp = new UploadRestDAO()
					.getUploadStatusById(serviceName, dentryId, chunks,
							iGetToken);

			if (chunkTemp != null && !chunkTemp.isEmpty())
				chunksStatus.putAll(chunkTemp);
		} catch (Exception e1) {
			Log.e(TAG, "获取分块的状态失败，异常信息：" + e1.getMessage());
		}

		// countFail counts consecutive failures only, since each accepted chunk resets it; if all
		// bytes are sent without a dentry_id response, the method returns null.
		while ((lastUpFilePos < totalFilePos) && (countFail < 3)) {
			// 进行一个分块文件的拷贝操作。
			// 计算这次分块的结束位置

			endPos = lastUpFilePos + sendSize;
			// Clamps the last chunk: for 2621440 bytes the third chunk runs from 2097152 to
			// 2621440, so chunkSize is 524288.
			if (endPos > totalFilePos) {
				endPos = totalFilePos;
			}
			Log.d(TAG, "读取分块位置 lastUpFilePos=" + lastUpFilePos + " endPos="
					+ endPos);

			// 每循环一次，都要创建randomFile变量
			RandomAccessFile randomFile;
			try {
				// Opened anew each pass and closed right after the copy; a missing file is
				// rethrown at once and not counted as a retry.
				randomFile = new RandomAccessFile(uploadFile.getAbsolutePath(),
						"r");
			} catch (FileNotFoundException e1) {
				randomFile = null;
				e = e1;
				Log.e(TAG, e.getMessage());
				throw e1;
			}

			// Gets the file for bytes lastUpFilePos to endPos, which is later sent as the "file"
			// field and disposed of on every exit from this pass.
			File sendDentry = iGetFile.getCopyFileWithName(
					AppContextUtils.getContext(), dentryId, randomFile,
					lastUpFilePos, endPos);

			// 每添加一次，就要关闭一次randomFile变量
			try {
				randomFile.close();
			} catch (IOException e1) {
				e = e1;
				Log.e(TAG, e.getMessage());
			}
			Log.d(TAG, "拷贝分块文件");
			// 如果这里返回为空，就输出信息，并且退出发送。
			if (sendDentry == null) {
				// A null chunk file ends the upload at once instead of being retried.
				throw new Exception("分包失败，本地存储空间不足");
			}

			// Stop is checked before pause; both mark the record (6 or 5), dispose of the chunk
			// file already made and throw distinct exceptions so the caller can tell them apart.
			if (l != null && l.isStop()) {
				Log.d(TAG, "停止上传,删除临时文件 ");
				TaskRecord queryTask = TaskOrmDao.queryByTaskId(taskId, 1);
				if (queryTask != null) {
					queryTask.setStatus(6);
					TaskOrmDao.updateData(queryTask);
				}
				iGetFile.dealWithAfterUpLoad(sendDentry);
				throw new TaskStopException("upload task is stop");

			}

			if (l != null && l.isPause()) {
				Log.d(TAG, "暂停上传");

				TaskRecord queryTask = TaskOrmDao.queryByTaskId(taskId, 1);
				if (queryTask != null) {
					queryTask.setStatus(5);
					TaskOrmDao.updateData(queryTask);
				}
				iGetFile.dealWithAfterUpLoad(sendDentry);
				throw new TaskPauseException("upload task is pause");

			}

			// scope stays an Integer and file a File; doUpload sends File values as files and
			// everything else through String.valueOf.
			Map<String, Object> fieldMap = new HashMap<String, Object>();

			fieldMap.put("scope", scope);
			fieldMap.put("file", sendDentry);
			fieldMap.put("dentryId", dentryId);
			fieldMap.put("chunks", String.valueOf(chunks));
			fieldMap.put("chunk", String.valueOf(chunk));
			fieldMap.put("chunkSize", String.valueOf(endPos - lastUpFilePos));
			fieldMap.put("size", String.valueOf(totalFilePos));
			fieldMap.put("pos", String.valueOf(lastUpFilePos));

			// 发送http请求，此函数会阻塞
			String doUpload = null;
			// Marks a chunk the server already holds, so no progress is reported for it.
			boolean isReUpload = false;
			try {
				// 服务端已有该分块的结果时不再上传
				if (chunksStatus.containsKey(String.valueOf(chunk))) {
					// The stored server result is handled exactly like a fresh response, so a
					// saved dentry_id result completes the upload without sending anything.
					isReUpload = true;
					doUpload = chunksStatus.get(String.valueOf(chunk))
							.toString();
					Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块已经上传服务端，无需再次上传："
							+ doUpload);
				} else {
					// An exception here leaves doUpload null, which the next step counts as one
					// failure.
					doUpload = doUpload(serviceName, fieldMap, countFail);
				}
			} catch (Exception e1) {
				e = e1;
				Log.e(TAG, e.getMessage());
			}

			Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传结果：" + doUpload);
			// 如果发送失败，或者返回不包含特征字段，就记录失败一次
			try {
				// A null or empty response retries the same chunk at the same position.
				if (TextUtils.isEmpty(doUpload)) {
					countFail++;
					iGetFile.dealWithAfterUpLoad(sendDentry);
				} else {
					JSONObject job = new JSONObject(doUpload);
					// A dentry_id field means the server has the whole file, so the method returns
					// here whatever chunk index was reached.
					if (job.has("dentry_id")) {// 一个文件的全部分片都上传完成
						try {
							// FAIL_ON_UNKNOWN_PROPERTIES is disabled so extra response fields do
							// not stop the Dentry from parsing.
							ObjectMapper mapper = new ObjectMapper();
							// 忽略Dentry中没有的字段
							mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
							o = mapper.readValue(doUpload.toString(),
									Dentry.class);

							// 数据库更新操作
							TaskRecord queryTask = TaskOrmDao.queryByTaskId(
									taskId, 1);
							// The record is marked done (status 2) with final lengths and the
							// server's dentry before notification, so it stays 2 even if
							// notification fails.
							if (queryTask != null) {
								queryTask.setStatus(2);
								queryTask.setProcessedLength(endPos);
								queryTask.setTotalLength(totalFilePos);
								queryTask
										.setDentryId(((Dentry) o).getDentryId()
												.toString());
								String obj2Json = JsonUtils
										.obj2json((Dentry) o);
								queryTask.setDentryInfo(obj2Json);
								TaskOrmDao.updateData(queryTask);
							}
							// Notification runs after progress and cleanup; a false result throws
							// after the temporary file is disposed of by the finally block.
							boolean isNotifySuc = true;
							if (iNotify != null) {
								isNotifySuc = iNotify.toNotify();
							}
							if (l != null) {
								// 上传完成，更改一下进度条
								l.onNotifyProgress(endPos, totalFilePos);
							}
							Log.d(TAG, "完整文件上传成功，删除第{" + String.valueOf(chunk)
									+ "}分块的临时文件");
							if (!isNotifySuc) {
								throw new Exception("上传失败：通知业务服务器返回失败");
							}
						} catch (IOException e2) {
							Log.e(TAG, e2.getMessage());
							throw e2;
						} finally {
							iGetFile.dealWithAfterUpLoad(sendDentry);
						}
						return o;
					} else if (doUpload.contains("size")
							&& doUpload.contains("pos")) {

						// Any response whose text contains both "size" and "pos" counts as an
						// accepted chunk: failures reset and the position advances to endPos.
						countFail = 0;

						// 数据库更新操作
						TaskRecord queryTask = TaskOrmDao.queryByTaskId(taskId,
								1);
						if (queryTask != null) {
							queryTask.setProcessedLength(endPos);
							queryTask.setTotalLength(totalFilePos);
							TaskOrmDao.updateData(queryTask);
						}

						// 更新上次发送的位置
						lastUpFilePos = endPos;
						// Progress for skipped chunks is suppressed, which keeps the listener from
						// seeing jumps for data sent in an earlier session.
						if (l != null && !isReUpload) {
							// 上传完成，更改一下进度条
							l.onNotifyProgress(endPos, totalFilePos);
						}
						chunk++;
						iGetFile.dealWithAfterUpLoad(sendDentry);
						Log.d(TAG, "第{" + String.valueOf(chunk) + "}分块上传成功，并删除第{"
								+ String.valueOf(chunk) + "}分块的临时文件");
					} else {
						// Valid JSON without the expected fields counts as a failure and the same
						// chunk is tried again.
						countFail++;
						iGetFile.dealWithAfterUpLoad(sendDentry);
						Log.d(TAG, "第{" + String.valueOf(chunk)
								+ "}分块上传失败，尝试重新上传...同时删除第{"
								+ String.valueOf(chunk) + "}分块的临时文件");
					}

				}
			} catch (JSONException e2) {
				// A response that is not JSON counts as a failure, and its parse error becomes the
				// exception thrown if this was the third in a row.
				e = e2;
				countFail++;
				iGetFile.dealWithAfterUpLoad(sendDentry);
				Log.e(TAG, e.getMessage());
			}
		}

		// 否则就是失败了
		if (countFail >= 3)
			throw e;
		else
			return null;
	}

	/**
	 * 上传一个分块
	 * 
	 * @param serviceName
	 * @param fieldMap
	 *            参数
	 * @param countFail
	 *            当前重试次数
	 * @return
	 * @throws Exception
	 */
	private String doUpload(String serviceName, Map<String, Object> fieldMap,
			int countFail) throws Exception {
		// A fresh token is requested for each chunk attempt; dentryId must be non-null here
		// because toString is called on it.
		TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL,
				null, fieldMap.get("dentryId").toString(), "serviceName="
						+ serviceName);

		if (tokenInfo == null) {
			throw new Exception("tokenInfo must not be null");
		}
		if (tokenInfo.token == null || tokenInfo.token.equals("")) {
			throw new Exception("token must not be null");
		}
		if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
			throw new Exception("policy must not be null");
		}
		if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
			throw new Exception("date must not be null");
		}

		String direct = "${ContentBaseUrl}upload?serviceName=" + serviceName + "&token=" + tokenInfo.token + "&policy=" + tokenInfo.policy
				+ "&date=" + Utils.urlEncode(tokenInfo.dateTime);

		// The request uses a 10-second connect timeout and a 60-second read timeout.
		ClientResource r = new ClientResource(direct.toString());
		// 设置链接超时10秒
		r.setConnectionTimeout(10000);
		// 设置读取超时60秒

		r.setReadTimeout(60000);

		// 设置上传相关的http参数，包括file参数
		if (fieldMap != null) {
			// File values are attached as file parts and every other value as its string form.
			Iterator<Entry<String, Object>> iterator = fieldMap.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Entry<String, Object> next = iterator.next();
				if (next.getValue() instanceof File) {
					r.addField(next.getKey(), (File) next.getValue());
				} else {
					String value = String.valueOf(next.getValue());
					r.addField(next.getKey(), value);
				}
			}
		}

		String result;
		try {
			// On ResourceException an error report is sent with the attempt count, any failure of
			// that report is ignored, and the error is rethrown wrapped so upload counts it as a
			// failed attempt.
			result = r.post();
		} catch (ResourceException e) {
			Log.e(TAG, "upload, message=" + e.getMessage());
			try {
				LogUtil.sendErrorLog(r.getURI(), String.valueOf(fieldMap),
						r.getHeader(), null, countFail, "failure",
						Log.getStackTraceString(e), tokenInfo.token,
						tokenInfo.policy, Utils.urlEncode(tokenInfo.dateTime));
			} catch (Exception e1) {
			}
			throw new Exception(e);
		}
		return result;
	}

	@Override
	public final Object onPreExecute() {
		// Nothing is prepared before processing.
		return null;
	}

	@Override
	public final Object onPostExecute(Object obj) {
		// The upload result is passed through unchanged.
		return obj;
	}
}
