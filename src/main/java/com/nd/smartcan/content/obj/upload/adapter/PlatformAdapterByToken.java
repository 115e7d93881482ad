/*
 * Declares the token-authorised upload contract as six abstract operations: plain, cover by id and
 * cover by path, each in a single and a multipart form. It also provides protected helpers that
 * each forward to the inherited requestToken with a fixed operation name. Path helpers send name
 * and parent, id helpers send only the dentry id as text, and initiate and single-request helpers
 * add md5 and size. Part and complete helpers send no md5 and a size of -1 but carry a chunk
 * descriptor. The operation names line up with the initiate, part, complete sequence a multipart
 * subclass walks through.
 */
package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.INotify;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;

import java.io.File;
import java.util.Map;
import java.util.UUID;

/**
 * A platform adapter whose requests carry a business-server token (the direct URL, "creator", already
 * holds it). Platform authorisations are asked by path (name + parent) or by dentry id.
 */
public abstract class PlatformAdapterByToken extends PlatformAdapter {

	public PlatformAdapterByToken() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public abstract Dentry upload(String serviceName, String creator, IGetToken getToken, INotify notify,
								  String attachmentId, String parent, Map<String, Object> extendInfo, File actualFile,
								  String fileMd5, String taskId) throws Exception;

	public abstract Dentry multipartUpload(String serviceName, String creator, IGetToken getToken, INotify notify,
										   IDataProcessListenerForAdapter dataProcessListener, String attachmentId,
										   String parent, Map<String, Object> extendInfo, File actualFile,
										   String fileMd5, String taskId) throws Exception;

	public abstract Dentry uploadCoverById(String serviceName, String attachmentId, IGetToken getToken, INotify notify,
										   String dentryId, Map<String, Object> extendInfo, File actualFile,
										   String fileMd5, String taskId) throws Exception;

	public abstract Dentry multipartUploadCoverById(String serviceName, String attachmentId, IGetToken getToken,
													INotify notify, IDataProcessListenerForAdapter dataProcessListener,
													String dentryId, Map<String, Object> extendInfo, File actualFile,
													String fileMd5, String taskId) throws Exception;

	public abstract Dentry uploadCoverByPath(String serviceName, String creator, IGetToken getToken, INotify notify,
											 String attachmentId, String parent, Map<String, Object> extendInfo,
											 File actualFile, String fileMd5, String taskId) throws Exception;

	public abstract Dentry multipartUploadCoverByPath(String serviceName, String creator, IGetToken getToken,
													  INotify notify, IDataProcessListenerForAdapter dataProcessListener,
													  String attachmentId, String parent, Map<String, Object> extendInfo,
													  File actualFile, String fileMd5, String taskId) throws Exception;

	/**
	 * Token for a new single-request upload: operation "put", addressed by name and parent, with
	 * md5 and size but no dentry id and no chunk descriptor.
	 */
	protected String getUploadToken(String url, String name, String parent, String md5, long size,
									Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "put", name, parent, null, md5, size, null, extendInfo);
	}

	/**
	 * Same fields as getUploadToken; only the operation changes to "put_cover", so the platform
	 * overwrites the entry at that path.
	 */
	protected String getUploadTokenByPath(String url, String name, String parent, String md5, long size,
										  Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "put_cover", name, parent, null, md5, size, null, extendInfo);
	}

	/**
	 * String.valueOf turns the UUID into its canonical text before requestToken sees it, and a
	 * null dentryId becomes the four-letter text "null" rather than a null argument.
	 */
	protected String getUploadTokenById(String url, UUID dentryId, String md5, long size,
										Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "put_cover", null, null, String.valueOf(dentryId), md5, size, null, extendInfo);
	}

	/**
	 * Starts a new multipart upload with operation "initiate"; md5 and total size go here once,
	 * not with each part.
	 */
	protected String getInitiateMultipartUploadToken(String url, String name, String parent, String md5, long size,
													 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "initiate", name, parent, null, md5, size, null, extendInfo);
	}

	/**
	 * Path-addressed cover form of the initiate step, using "initiate_cover" with the same fields
	 * as getInitiateMultipartUploadToken.
	 */
	protected String getInitiateMultipartUploadTokenByPath(String url, String name, String parent, String md5,
														   long size, Map<String, Object> extendInfo)
			throws ResourceException {
		return requestToken(url, "initiate_cover", name, parent, null, md5, size, null, extendInfo);
	}

	/**
	 * Id-addressed cover form of the initiate step: name and parent are null and only the dentry
	 * id text identifies the target.
	 */
	protected String getInitiateMultipartUploadTokenById(String url, UUID dentryId, String md5, long size,
														 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "initiate_cover", null, null, String.valueOf(dentryId), md5, size, null, extendInfo);
	}

	/**
	 * Part tokens send md5 as null and size as -1, so only the address and the chunk descriptor
	 * distinguish one part request from another.
	 */
	protected String getMultipartUploadPartToken(String url, String name, String parent, String chunk,
												 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "part", name, parent, null, null, -1, chunk, extendInfo);
	}

	/**
	 * Arguments identical to getMultipartUploadPartToken: covering uses the same "part" operation,
	 * unlike the single and initiate steps, which switch to their _cover names.
	 */
	protected String getMultipartUploadPartTokenByPath(String url, String name, String parent, String chunk,
													   Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "part", name, parent, null, null, -1, chunk, extendInfo);
	}

	/**
	 * Id form of the part token; the dentry id is converted with String.valueOf as in
	 * getUploadTokenById.
	 */
	protected String getMultipartUploadPartTokenById(String url, UUID dentryId, String chunk,
													 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "part", null, null, String.valueOf(dentryId), null, -1, chunk, extendInfo);
	}

	/**
	 * Completion token with operation "complete"; the chunk argument carries the completion
	 * descriptor rather than a single part.
	 */
	protected String getCompleteMultipartUploadToken(String url, String name, String parent, String chunk,
													 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "complete", name, parent, null, null, -1, chunk, extendInfo);
	}

	/**
	 * Same request as getCompleteMultipartUploadToken, since completion has no separate cover
	 * operation.
	 */
	protected String getCompleteMultipartUploadTokenByPath(String url, String name, String parent, String chunk,
														   Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "complete", name, parent, null, null, -1, chunk, extendInfo);
	}

	/**
	 * Id form of the completion token: name and parent are null, md5 is null and size is -1.
	 */
	protected String getCompleteMultipartUploadTokenById(String url, UUID dentryId, String chunk,
														 Map<String, Object> extendInfo) throws ResourceException {
		return requestToken(url, "complete", null, null, String.valueOf(dentryId), null, -1, chunk, extendInfo);
	}
}
