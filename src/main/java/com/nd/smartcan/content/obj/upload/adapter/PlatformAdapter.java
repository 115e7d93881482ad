package com.nd.smartcan.content.obj.upload.adapter;

import android.util.Log;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.GetFileImpl;
import com.nd.smartcan.content.base.utils.IGetFile;
import com.nd.smartcan.content.s3.upload.IUpLoader;
import com.nd.smartcan.content.s3.upload.UpLoaderImpl;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Direct upload to a storage platform: the platform client, chunk files, and the platform
 * authorisations, which the content service issues when its direct-upload URL is posted
 * {"operation": put|initiate|part|complete, …} and answers with an S3 upload token.
 */
public abstract class PlatformAdapter {

	protected IUpLoader mS3UpLoader = new UpLoaderImpl();
	protected IGetFile mIGetFile = new GetFileImpl();

	public PlatformAdapter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/** Posts the operation to the direct-upload URL; the token JSON. */
	protected String requestToken(String directUrl, String operation, String name, String parent, String dentryId,
								  String md5, long size, String chunk, Map<String, Object> extendInfo)
			throws ResourceException {
		JSONObject body = new JSONObject();
		try {
			body.put("operation", operation);
			body.put("name", name);
			body.put("path", parent);
			body.put("dentryId", dentryId);
			body.put("md5", md5);
			if (size >= 0) {
				body.put("size", size);
			}
			if (chunk != null) {
				body.put("chunk", new JSONObject(chunk));
			}
			if (extendInfo != null) {
				for (Map.Entry<String, Object> e : extendInfo.entrySet()) {
					if (!(e.getValue() instanceof java.io.File)) {
						body.put(e.getKey(), e.getValue());
					}
				}
			}
		} catch (JSONException e) {
			Log.e("PlatformAdapter", "token request body: " + e.getMessage());
		}
		ClientResource cr = new ClientResource(directUrl);
		cr.setConnectionTimeout(10000);
		cr.setReadTimeout(60000);
		cr.addField(body.toString());
		return cr.post();
	}
}
