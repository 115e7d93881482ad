/*
 * Implements IDataProcessor with all work in processData. It splits the local file into chunks of
 * mChunkSize, copies each chunk to a temporary file and posts it with the file's metadata under
 * the session, making up to mRetry attempts per chunk. Progress goes to the listener after each
 * chunk, and stop or pause requests abort before a chunk starts. The pre step returns null and the
 * post step returns the result unchanged.
 */
package com.nd.smartcan.content.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file to the content service in chunks: multipart POST ${ContentBaseUrl}upload?session=
 * with fields name, path, scope, other_name, info, meta, dentryId, parentId, expireDays, md5, size,
 * chunks, chunk, pos, chunkSize, file; the answer to the last chunk (the dentry JSON) is the result.
 */
public class ContentDataProcessor implements IDataProcessor {

	private final Dentry mDentry;
	private final ExtendUploadData mData;
	private final UUID mSession;
	private final int mRetry;
	private final int mTimeout;
	private final long mChunkSize;
	private final IGetFile mGetFile = new GetFileImpl();

	/**
	 * Non-positive settings fall back to defaults: 3 attempts, a 60000 ms read timeout and 1 MiB
	 * chunks.
	 */
	public ContentDataProcessor(Dentry dentry, ExtendUploadData data, UUID session, int retry, int timeout, int chunkSize) {
		mDentry = dentry;
		mData = data;
		mSession = session;
		mRetry = retry <= 0 ? 3 : retry;
		mTimeout = timeout <= 0 ? 60000 : timeout;
		mChunkSize = chunkSize <= 0 ? 1048576L : chunkSize;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object onPreExecute() {
		return null;
	}

	@Override
	public Object processData(String remotePath, String localPath, IDataProcessListenerForAdapter adapter, Object pre,
							  Map<String, Object> params, Object loader) throws Exception {
		File file = new File(localPath);
		if (!file.isFile()) {
			throw new IOException("no such file: " + localPath);
		}
		long length = file.length();
		// There is always at least one chunk, so an empty file still sends one request. For
		// example, 2.5 MiB with 1 MiB chunks gives ceil(2.5) = 3.
		int chunks = (int) Math.max(1, Math.ceil(length * 1.0 / mChunkSize));
		// The MD5 of the whole file is computed once and sent with every chunk.
		String md5 = Md5.getFileMD5(file);
		String name = mDentry.getName() != null ? mDentry.getName() : file.getName();
		long pos = 0;
		String answer = null;
		for (int chunk = 0; chunk < chunks; chunk++) {
			// Stop and pause surface as plain Exception messages, checked only between chunks.
			if (adapter != null && adapter.isStop()) {
				throw new Exception("upload task is stop");
			}
			if (adapter != null && adapter.isPause()) {
				throw new Exception("upload task is pause");
			}
			long end = Math.min(pos + mChunkSize, length);
			RandomAccessFile raf = new RandomAccessFile(file, "r");
			File part;
			try {
				part = mGetFile.getCopyFileWithName(null, name, raf, pos, end);
			} finally {
				raf.close();
			}
			// Reset for each chunk; the retry loop ends on the first non-null answer, including an
			// empty one.
			answer = null;
			ResourceException last = null;
			for (int i = 0; i < mRetry && answer == null; i++) {
				// A new ClientResource per attempt, so each attempt starts with only its own
				// fields.
				ClientResource res = new ClientResource("${ContentBaseUrl}upload?session=" + mSession);
				res.setReadTimeout(mTimeout);
				res.addField("name", name);
				res.addField("path", mDentry.getPath() == null ? "" : mDentry.getPath());
				res.addField("scope", String.valueOf(mDentry.getScope()));
				if (mDentry.getOtherName() != null) {
					res.addField("other_name", mDentry.getOtherName());
				}
				if (mData != null) {
					if (mData.getDentryId() != null) {
						res.addField("dentryId", mData.getDentryId().toString());
					}
					if (mData.getParentId() != null) {
						res.addField("parentId", mData.getParentId().toString());
					}
					if (mData.getInfoJson() != null) {
						res.addField("info", mData.getInfoJson().toString());
					}
					if (mData.getMetaJson() != null) {
						res.addField("meta", mData.getMetaJson().toString());
					}
					// An expireDays of 0 is sent; negative values leave the field out.
					if (mData.getExpireDays() >= 0) {
						res.addField("expireDays", String.valueOf(mData.getExpireDays()));
					}
				}
				res.addField("md5", md5);
				res.addField("size", String.valueOf(length));
				res.addField("chunks", String.valueOf(chunks));
				res.addField("chunk", String.valueOf(chunk));
				res.addField("pos", String.valueOf(pos));
				// This chunk's actual byte count, smaller for the last one: 2.5 MiB sends 1048576,
				// 1048576 and 524288.
				res.addField("chunkSize", String.valueOf(end - pos));
				res.addField("file", part);
				try {
					answer = res.post();
				} catch (ResourceException e) {
					last = e;
				}
			}
			mGetFile.dealWithAfterUpLoad(part);
			if (answer == null) {
				// The last ResourceException is rethrown; the IOException covers attempts that
				// returned null without throwing.
				throw last != null ? last : new IOException("upload failed");
			}
			pos = end;
			if (adapter != null) {
				adapter.onNotifyProgress(pos, length);
			}
			// An answer holding dentry_id ends the loop early even if chunks remain. A non-empty
			// answer that is not a JSON object makes JSONObject throw.
			if (answer.length() > 0 && new JSONObject(answer).has("dentry_id")) {
				break;
			}
		}
		// This is the last answer received, either the one with dentry_id or the answer to the
		// final chunk.
		return answer;
	}

	@Override
	public Object onPostExecute(Object result) {
		return result;
	}
}
