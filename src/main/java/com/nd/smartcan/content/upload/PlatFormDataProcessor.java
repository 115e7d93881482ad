/*
 * Uploads a local file to a content service and reports failures as error events. processData
 * first gets the service's configuration: it reads the cached JSON from SharedPreferences under
 * "ServiceConfig_" plus serviceName, and fetches it again over REST when it is missing or expired.
 * It then asks the upload strategy whether the file should go at all. Next it builds a
 * PlatformAdapter from the config's platform and sends the file through that adapter's single or
 * multipart upload, depending on file size. The constructors set the session, the dentry and the
 * serviceName that these steps read.
 */
package com.nd.smartcan.content.upload;

import android.content.Context;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ServiceConfig;
import com.nd.smartcan.content.upload.adapter.PlatformAdapter;
import com.nd.smartcan.content.upload.adapter.PlatformAdapterBuilder;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListenerForAdapter;
import com.nd.smartcan.datatransfer.process.IDataProcessor;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;

/**
 * Platform 数据劫持逻辑处理
 */
public class PlatFormDataProcessor implements IDataProcessor {

	private static final String TAG = PlatFormDataProcessor.class.getSimpleName();
	/**
	 * Timestamp pattern for the "time" field of error events, with milliseconds, for example
	 * 2020-01-01 12:00:00,123.
	 */
	private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
	/**
	 * Connect timeout of 10 000 ms and read timeout of 60 000 ms, applied to every config fetch.
	 */
	private static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
	private static final int DEFAULT_MAX_READ_TIME = 60 * 1000;
	UUID session;
	Dentry dentry;
	String serviceName;
    private IUpLoadFileStrategy mIUpLoadFileStrategy = new UpLoadFileStrategyImp();
	private Context mContext;
	int direct = 0;
	
	/**
	 * Leaves session, dentry and serviceName null, so processData here reads and writes the key
	 * "ServiceConfig_null", because Java string concatenation turns null into "null".
	 */
	public PlatFormDataProcessor(Context context){
		this.mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public PlatFormDataProcessor(Context context, UUID session, Dentry dentry){
		this.mContext = context;
		this.session = session;
		this.dentry =dentry;
	}
	
	public PlatFormDataProcessor(Context context, UUID session, Dentry dentry, String serviceName, int direct){
		this.mContext = context;
		this.session = session;
		this.dentry = dentry;
		this.serviceName = serviceName;
		this.direct = direct;
	}

	/**
	 * Returns null and does no preparation work.
	 */
	@Override
	public final Object onPreExecute() {
		return null;
	}

	@Override
	public final Object processData(String url, String filePath,
			IDataProcessListenerForAdapter iDataProcessListenerForAdapter,
			Object userdata, Map<String, Object> flag, Object options)
			throws Exception {
		ServiceConfig serviceConfig = null;
		SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext);
		// This local String holds the cached JSON, and an empty string counts as a cache miss.
		// ServiceConfig.class below still names the model type, since a class literal always
		// resolves to a type.
		String ServiceConfig=sp.getString("ServiceConfig_" + serviceName);
		// With no cached config (null or empty), fetch up to three times. A ResourceException
		// moves on to the next try (the last one is rethrown), and the first non-null result is
		// cached as JSON and ends the loop.
		if(ServiceConfig == null || ServiceConfig.equals("")){
			for(int i = 0; i < 3; i++){
				try {
					ClientResource clientResource = new ClientResource(
							"${ContentBaseUrl}services/serviceName/" + serviceName);
					clientResource.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
					clientResource.setReadTimeout(DEFAULT_MAX_READ_TIME);
					serviceConfig = clientResource.get(ServiceConfig.class);
					if(serviceConfig != null){
						// cached config stays valid for one day
						serviceConfig.setExpires_time(System.currentTimeMillis() + 86400000L);
						sp = new SharedPreferencesUtil(mContext);
						sp.putString("ServiceConfig_" + serviceName,
								ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
						break;
					}
				} catch (ResourceException e) {
					if (i == 2) {
						throw e;
					}
				}
			}
		}else{
			// Cached config is reused until its expiry time and refetched when it is at or past
			// it, with the same three tries. A try that throws or returns null keeps the previous
			// value.
			serviceConfig = ClientResourceUtils.stringToObj(ServiceConfig, ServiceConfig.class);
			if(serviceConfig.getExpires_time() <= System.currentTimeMillis()){
				for(int i = 0; i < 3; i++){
					try {
						ClientResource clientResource = new ClientResource(
								"${ContentBaseUrl}services/serviceName/" + serviceName);
						clientResource.setConnectionTimeout(DEFAULT_MAX_CONNECT_TIME);
						clientResource.setReadTimeout(DEFAULT_MAX_READ_TIME);
						ServiceConfig fetched = clientResource.get(ServiceConfig.class);
						if(fetched != null){
							serviceConfig = fetched;
							serviceConfig.setExpires_time(System.currentTimeMillis() + 86400000L);
							sp = new SharedPreferencesUtil(mContext);
							sp.putString("ServiceConfig_" + serviceName,
									ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
							break;
						}
					} catch (ResourceException e) {
					}
				}
			}
		}
		
		// The file is checked only after the config is settled, so a config fetch that fails and
		// rethrows stops processing before any upload decision.
		File file = new File(filePath);
        Log.d(TAG, "检查是否要上传文件" + filePath);
        // Returns Boolean false instead of an adapter result when the strategy declines the file,
        // so callers must accept either kind of value.
        if (!mIUpLoadFileStrategy.isShouldUpLoad(mContext, file)) {
            return false;
        }
		PlatformAdapter platformAdapter = new PlatformAdapterBuilder().builder(serviceConfig.getPlatform());
		// files of 5 MB or more go through multipart upload
		if (file.length() >= 5242880L) {
			return platformAdapter.multipartUpload(mContext, iDataProcessListenerForAdapter, session, dentry, url, userdata, flag, file);
		} else {
			// Unlike the multipart call, this path receives neither the listener nor userdata.
			return platformAdapter.upload(session, dentry, url, flag, file);
		}
	}
	
	@Override
	public final Object onPostExecute(Object o) {
		return o;
	}

	/**
	 * Builds one flat event map: device and app fields first, then request and response details.
	 * It logs the map through EventUtil under the category "appfactoryfile".
	 */
	public void sendErrorLog(String url, Object userdata, List<Header> headers,
			Map<String, String> response, int retryTime, String status, String error, UUID session) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("time", DateUtil.getDateString(LOG_SDF));
		map.put("ip", Tools.getHostIp());
		// uid and elapsed_time are always sent as empty strings.
		map.put("uid", "");
		map.put("platform", SystemInfoUtil.getModel());
		map.put("app_name", SystemInfoUtil.getAppName(AppContextUtils.getContext()));
		map.put("app_version", SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
		map.put("service_name", serviceName);
		map.put("elapsed_time", "");
		map.put("deviceId", Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
		map.put("network", SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));

		// This uses the session parameter, which shadows the field of the same name.
		map.put("session", session);
		map.put("status", status);
		map.put("retry_times", retryTime);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("url", url);
		request.put("header", headers);
		// String.valueOf turns a null userdata into the text "null" rather than leaving the body
		// out.
		request.put("body", String.valueOf(userdata));
		map.put("request", request);
		// The "response" key is present only when a response map was given. The "error" key is
		// always written, even when error is null.
		if(response != null){
			map.put("response", response);
		}
		map.put("error", error);
		EventUtil.logError(AppContextUtils.getContext(), "appfactoryfile", ContentDataProcessor.class.getSimpleName(), map);
	}

}
