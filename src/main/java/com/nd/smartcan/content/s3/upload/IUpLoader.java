package com.nd.smartcan.content.s3.upload;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Sends data to the storage platform (S3 protocol) with the headers of an upload token
 * (Date, Authorization, Url, Host).
 */
public interface IUpLoader {

	String getTokenParams(int type);

	/** "success" when stored. */
	String putObject(Map<String, Object> headers, File file);

	String putObject(Map<String, Object> headers, InputStream inputStream, Long position);

	/** The new multipart upload's id. */
	String initiateMultipartUpload(Map<String, Object> headers);

	/** The part's ETag. */
	String multipartUploadPartByFile(Map<String, Object> headers, String uploadId, File file);

	String multipartUploadPartByStream(Map<String, Object> headers, String uploadId, InputStream inputStream, Long position);

	void completeMultipartUpload(Map<String, Object> headers, String uploadId, ArrayList<String> etags) throws Exception;
}
