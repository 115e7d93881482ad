package com.nd.smartcan.content.obj.upload.adapter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.s3.model.S3UpLoadToken;

import java.util.ArrayList;

/**
 * Saved state of a resumable multipart upload: the initiate token, the upload id, and the ETags of the
 * parts sent so far.
 */
public class S3UploadStatus {

	private S3UpLoadToken init_token;
	private String upload_id;
	private ArrayList<String> etags;

	public S3UploadStatus() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public S3UpLoadToken getInit_token() { return init_token; }

	public void setInit_token(S3UpLoadToken token) { init_token = token; }

	public String getUpload_id() { return upload_id; }

	public void setUpload_id(String id) { upload_id = id; }

	public ArrayList<String> getEtags() { return etags; }

	public void setEtags(ArrayList<String> etags) { this.etags = etags; }
}
