/*
 * Uploads files to an S3-style store, either by a single PUT or by three multipart steps: initiate
 * to get an upload id, upload parts to collect ETags, then complete with an XML list of those
 * ETags. Each request reads Host, Url, Date and Authorization from the given map. Every public
 * method except the unimplemented stream-part method resolves the host to IP addresses through
 * S3Util.getDomainIps, then tries the URL with the host replaced by each IP in turn until one
 * answers 200; with no IPs it sends once to the original URL. Uploads go through
 * S3NetworkClientImpl, while initiate and complete use NetworkClientOkImpl. Every request gets a
 * 10 s connect timeout, a 60 s read timeout and a retry count of 0.
 */
package com.nd.smartcan.content.s3.upload;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.s3.utils.S3Util;
import com.nd.smartcan.content.s3.utils.XmlParse;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.xml.sax.SAXException;

/**
 * 上传文件的过程
 */
public class UpLoaderImpl implements IUpLoader {
	private static final String STRING_TYPE = "java.lang.String";
	/**
	 * Returned by both putObject methods on a 200 reply; on failure they return an empty string.
	 */
	public static final String UPLOAD_RESULR_SUCCESS = "success";
	/**
	 * 默认最大连接时间:10秒
	 */
	private static final int DEFAULT_MAX_CONNECT_TIME = 10 * 1000;
	/**
	 * 默认最大读取时间:60秒
	 */
	private static final int DEFAULT_MAX_READ_TIME = 60 * 1000;
	/**
	 * 默认最大重试次数:0
	 */
	public static final int DEFAULT_MAX_NUM_RETRIES = 0;

	public UpLoaderImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getTokenParams(int type) {

		// Any type outside 0 to 3 returns this initial empty string.
		String params = "";
		switch (type) {
		case 0:
			params = "{}";
			break;
		case 1:
			params = "{}";
			break;
		case 2:
			params = "{\"uploadId\":1,\"objectName\":1,\"chunkNum\":1}";
			break;
		case 3:
			params = "{\"uploadId\":1,\"objectName\":1}";
			break;
		}
		return params;
	}

	@Override
	public String putObject(Map<String, Object> response, File file) {
		// Host must appear in Url, since each attempt swaps it for one resolved IP using
		// String.replace, which changes every occurrence. Example: with ips [A, B], a 200 from A
		// stops the loop; an exception or a non-200 reply from A moves on to B.
		String host = response.get("Host").toString();
		ArrayList<String> ips = S3Util.getDomainIps(host);
		String url = response.get("Url").toString();
		String result = "";
		if (ips != null && ips.size() > 0) {
			for (int i = 0; i < ips.size(); i++) {
				// Exceptions from one IP are dropped so that the next IP is tried. If no IP
				// answers 200, result stays empty.
				try {
					HttpResponse httpResp = startUploadRequest(
							url.replace(host, ips.get(i)), response, file);
					if (httpResp != null
							&& httpResp.getStatusLine().getStatusCode() == 200) {
						result = UPLOAD_RESULR_SUCCESS;
						break;
					}
				} catch (Exception e) {
					continue;
				}
			}

		} else {
			// Without resolved IPs there is a single attempt at the original URL, and its
			// exceptions are not caught here.
			HttpResponse httpResp = startUploadRequest(url, response, file);
			if (httpResp != null
					&& httpResp.getStatusLine().getStatusCode() == 200)
				result = UPLOAD_RESULR_SUCCESS;
		}

		return result;
	}

	@Override
	public String putObject(Map<String, Object> response, InputStream inputStream,
			Long position) {
		// The stream is first copied to a file named by the "name" entry under the SD path, so it
		// can be sent as a TypedFile. A failed copy is printed, its file is removed, and "" is
		// returned without an upload.
		String tempFilePath = FileUtils.getSDPath().getAbsolutePath()
				+ File.separator + response.get("name");
		File files = new File(tempFilePath);
		OutputStream os = null;
		try {

			os = new FileOutputStream(files);
			byte[] buffer = new byte[8192];
			int count = 0;
			while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, count);
			}
			// Closing here writes the copy out before the upload. The finally block closes both
			// streams again, so the input stream is closed even when reading fails.
			os.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			files.delete();
			return "";
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		String host = response.get("Host").toString();
		ArrayList<String> ips = S3Util.getDomainIps(host);
		String url = response.get("Url").toString();
		String result = "";
		if (ips != null && ips.size() > 0) {
			for (int i = 0; i < ips.size(); i++) {
				try {
					HttpResponse httpResp = startUploadRequest(
							url.replace(host, ips.get(i)), response, files);
					if (httpResp != null
							&& httpResp.getStatusLine().getStatusCode() == 200) {
						if (files.exists()) {
							files.delete();
						}
						result = UPLOAD_RESULR_SUCCESS;
						break;
					}
				} catch (Exception e) {
					continue;
				}
			}

		} else {
			HttpResponse httpResp = startUploadRequest(url, response, files);
			if (httpResp != null
					&& httpResp.getStatusLine().getStatusCode() == 200)
				result = UPLOAD_RESULR_SUCCESS;
		}

		// Removes the copy after the IP loop or the single attempt returns normally, whether or
		// not the upload succeeded.
		if (files.exists()) {
			files.delete();
		}
		return result;
	}

	@Override
	public String initiateMultipartUpload(Map<String, Object> params) {
		// Returns the upload id parsed from the XML body of the first 200 reply. In the IP loop, a
		// parse failure is printed and the next IP is tried; in the single-URL branch, a parse
		// failure returns an empty id. With no 200 reply at all, the result is the empty string.
		String host = params.get("Host").toString();
		String url = params.get("Url").toString();
		ArrayList<String> ips = S3Util.getDomainIps(host);
		if (ips != null && ips.size() > 0) {
			for (int i = 0; i < ips.size(); i++) {
				try {
					HttpResponse httpResp = startInitiateMultipartUploadRequest(
							url.replace(host, ips.get(i)), params);
					if (httpResp != null
							&& httpResp.getStatusLine().getStatusCode() == 200) {
						String result = ClientResourceUtils
								.readFromInputStream(httpResp);
						try {
							return XmlParse.getUploadId(result);
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (SAXException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					continue;
				}

			}
		} else {
			HttpResponse httpResp = startInitiateMultipartUploadRequest(url,
					params);

			if (httpResp != null
					&& httpResp.getStatusLine().getStatusCode() == 200) {
				String result = ClientResourceUtils
						.readFromInputStream(httpResp);
				String uploadId = "";
				try {
					uploadId = XmlParse.getUploadId(result);

				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				}

				return uploadId;
			}

		}

		return "";
	}

	@Override
	public String multipartUploadPartByFile(Map<String, Object> params,
			String objectName, File file) {
		// Returns the part's ETag with its first and last characters removed; for example, abc
		// wrapped in double quotes gives abc. A null or non-200 reply moves on to the next IP. A
		// 200 reply without a usable ETag ends the loop with an empty string. Any other exception
		// on one IP returns an empty string at once instead of trying the remaining IPs.
		String host = params.get("Host").toString();
		String url = params.get("Url").toString();
		ArrayList<String> ips = S3Util.getDomainIps(host);
		String etag = "";
		if (ips != null && ips.size() > 0) {
			for (int i = 0; i < ips.size(); i++) {
				try {
					HttpResponse httpResp = startUploadRequest(url.replace(host, ips.get(i)), params, file);
					if (httpResp == null
							|| httpResp.getStatusLine().getStatusCode() != 200) {
						continue;
					}
					try {
						Header header = httpResp.getFirstHeader("ETag");
						etag = header.getValue();
						etag = etag.substring(1, etag.length() - 1);
					} catch (Exception e) {
						etag = "";
					}
					break;
				} catch (Exception e) {
					return "";
				}

			}
			return etag;
		} else {
			HttpResponse httpResp = startUploadRequest(url, params, file);
			try {
				if (httpResp != null
						&& httpResp.getStatusLine().getStatusCode() == 200) {
					Header header = httpResp.getFirstHeader("ETag");
					etag = header.getValue();
					etag = etag.substring(1, etag.length() - 1);
				}

			} catch (Exception e) {
				etag = "";
				
			}
		}
		return etag;
	}

	@Override
	public String multipartUploadPartByStream(Map<String, Object> params,
			String objectName, InputStream inputStream,
			Long position) {
		return null;
	}

	@Override
	public void completeMultipartUpload(Map<String, Object> params,
			String objectName, ArrayList<String> etags) throws Exception {
		// A non-200 reply is turned into an exception so that the catch handles it like any other
		// failure: every IP except the last is passed over, and the last IP's exception is
		// rethrown to the caller. With no IPs, a non-200 reply throws directly, and a
		// PerformException from the request propagates as well.
		String host = params.get("Host").toString();
		String url = params.get("Url").toString();
		ArrayList<String> ips = S3Util.getDomainIps(host);
		if (ips != null && ips.size() > 0) {
			for (int i = 0; i < ips.size(); i++) {

				try {
					HttpResponse httpResp = startCompleteMultipartUploadRequest(
							url.replace(host, ips.get(i)), params, etags);
					if (httpResp != null
							&& httpResp.getStatusLine().getStatusCode() == 200) {
						break;
					}
					throw new Exception("CompleteMultipartUpload failed");
				} catch (Exception e) {
					if (i == ips.size() - 1) {
						throw e;
					}
					continue;
				}
			}

		} else {
			HttpResponse httpResp = startCompleteMultipartUploadRequest(url, params, etags);
			if (httpResp != null
					&& httpResp.getStatusLine().getStatusCode() == 200) {
				return;
			}
			throw new Exception("CompleteMultipartUpload failed");
		}
	}

	/**
	 * Http文件上传请求
	 * 
	 * @param response
	 *            请求响应数据
	 * @param file
	 *            待上传的文件
	 * @return 上传返回结果
	 */
	private HttpResponse startUploadRequest(final String url, Map<String, Object> response,
			File file) {

		// A new client is built for each attempt, so its 408 counter starts fresh. A
		// PerformException is printed and comes back as a null response, which callers treat like
		// a non-200 reply.
		S3NetworkClientImpl network = new S3NetworkClientImpl();
		NetworkRequest request = new NetworkRequest();
		request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);
		List<Header> lst = new ArrayList<>();
		lst.add(new BasicHeader("Content-Type", ""));
		// Date and Authorization are copied from the map as given; if either key is missing,
		// toString throws a NullPointerException.
		lst.add(new BasicHeader("Date", response.get("Date").toString()));
		lst.add(new BasicHeader("Authorization", response.get("Authorization")
				.toString()));
		request.addHeaders(lst);
		request.resetUrl(url);
		// 2: PUT
		request.method(2);
		// The file is sent as the PUT body, with a MIME type derived from the file name.
		String mimeType = ClientResourceUtils.mimeTypeForFileName(file.getName());
		TypedFile typedFile = new TypedFile(mimeType, file);
		request.output(typedFile);
		HttpResponse httpResp = null;
		try {
			httpResp = network.performRequest(request);
		} catch (PerformException e) {
			e.printStackTrace();
		}
		return httpResp;
	}

	/**
	 * Http拼装 InitiateMultipartUpload
	 * 
	 * @param response
	 *            请求响应数据
	 * @return 请求返回结果
	 */
	private HttpResponse startInitiateMultipartUploadRequest(final String url,
			Map<String, Object> response) {
		// Sends a POST with no body output set. A PerformException is printed and yields null,
		// which initiateMultipartUpload treats as a failed attempt.
		NetworkClientOkImpl network = new NetworkClientOkImpl();
		NetworkRequest request = new NetworkRequest();
		request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);
		List<Header> lst = new ArrayList<>();
		lst.add(new BasicHeader("Content-Type", ""));
		lst.add(new BasicHeader("Date", response.get("Date").toString()));
		lst.add(new BasicHeader("Authorization", response.get("Authorization")
				.toString()));
		request.addHeaders(lst);
		request.resetUrl(url);
		// 1: POST
		request.method(1);
		HttpResponse httpResp = null;
		try {
			httpResp = network.performRequest(request);
		} catch (PerformException e) {
			e.printStackTrace();
		}
		return httpResp;
	}

	/**
	 * Http拼装 CompleteMultipartUpload
	 * 
	 * @param response
	 *            请求响应数据
	 * @param etags
	 *            各分块的ETag
	 * @return 请求返回结果
	 */
	private HttpResponse startCompleteMultipartUploadRequest(final String url,
			Map<String, Object> response, ArrayList<String> etags) throws PerformException {
		// Unlike the other helpers, this one does not catch PerformException, so
		// completeMultipartUpload sees it and either tries the next IP or rethrows it. No
		// Content-Type header is added, and the body is the XML built from the ETag list.
		NetworkClientOkImpl network = new NetworkClientOkImpl();
		NetworkRequest request = new NetworkRequest();
		request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
		request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
		request.getRetryPolicy().setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);
		List<Header> lst = new ArrayList<>();
		lst.add(new BasicHeader("Date", response.get("Date").toString()));
		lst.add(new BasicHeader("Authorization", response.get("Authorization")
				.toString()));
		request.addHeaders(lst);
		request.resetUrl(url);
		// 1: POST
		request.method(1);
		String completeXml = XmlParse.getCompleteMultipartXmlStream(etags);
		ContentTypedString typedString = new ContentTypedString(completeXml);
		request.output(typedString);
		HttpResponse httpResp = network.performRequest(request);
		return httpResp;
	}
}
