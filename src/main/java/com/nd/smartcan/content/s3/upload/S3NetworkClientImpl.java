/*
 * Sends one HTTP request described by a NetworkRequest over HttpURLConnection and wraps the reply
 * as an Apache BasicHttpResponse. performRequest loops on startHttpConnect. That method may
 * rewrite the URL through the global URL converter, then opens and configures the connection via
 * openConnection, copies the request headers, writes the body through
 * setConnectionParametersForRequest, and builds the status line, entity and headers from the
 * connection. Non-2xx statuses become a NetworkException, except that a single 408 is retried
 * silently, counted in the instance field retries408. Socket and connect timeouts go to the
 * request's RetryPolicy, which either lets the loop go round again or throws. The SSL factory and
 * hostname verifier given at construction are applied only to https URLs.
 */
package com.nd.smartcan.content.s3.upload;

import android.util.Log;

import com.nd.android.smartcan.network.NetworkOptions;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.base.ByteArrayPool;
import com.nd.android.smartcan.network.base.PoolingByteArrayOutputStream;
import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.android.smartcan.network.exception.NoConnectionException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.exception.ServerException;
import com.nd.android.smartcan.network.exception.TimeoutException;
import com.nd.android.smartcan.network.mime.TypedInput;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;

/**
 * Network implements by java.net library.
 */
public class S3NetworkClientImpl {

	protected final ByteArrayPool mPool;
	private final HostnameVerifier mHostnameVerifier;
	private final SSLSocketFactory mSslSocketFactory;
	/**
	 * Counts the 408 retries made by the current performRequest call. It is reset to 0 at the
	 * start of each call, so a call gets at most one 408 retry. Being an instance field, it is
	 * shared by every call made on the same object.
	 */
	private int retries408 = 0;

	public S3NetworkClientImpl() {
		// no custom factory or verifier: the platform's certificate checks apply
		this(null, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @param sslSocketFactory
	 *            , Create SSLSocketFactory
	 */
	public S3NetworkClientImpl(SSLSocketFactory sslSocketFactory) {
		this(sslSocketFactory, null);
	}

	/**
	 * Either argument may be null, in which case openConnection leaves that part of an https
	 * connection at its platform default.
	 */
	public S3NetworkClientImpl(SSLSocketFactory sslSocketFactory,
							   HostnameVerifier hostnameVerifier) {
		mHostnameVerifier = hostnameVerifier;
		mSslSocketFactory = sslSocketFactory;
		mPool = new ByteArrayPool(4096);
	}

	/**
	 * Returns only responses with a status from 200 to 299. A 408 is retried once after its body
	 * is drained; a second 408 or any other non-2xx status is thrown as a NetworkException
	 * carrying the response. Example: replies 408 then 200 return the 200 response with retries408
	 * at 1, while 408 then 408 throws.
	 */
	public HttpResponse performRequest(NetworkRequest request)
			throws PerformException {
		retries408 = 0;
		while (true) {
			BasicHttpResponse httpResponse = null;
			try {
				httpResponse = startHttpConnect(request);

				int statusCode = httpResponse.getStatusLine().getStatusCode();// 得到响应状态码
				if (statusCode < 200 || statusCode > 299) {
					NetworkException e = new NetworkException(httpResponse);// 请求出错
					if (408 == statusCode) {
						if (retries408 < 1) {
							retries408++;
							try {
								// Draining the entity closes the first 408 reply's stream before
								// the request is sent again. A failure here is only logged, so the
								// retry still goes ahead.
								EntityUtils.consume(httpResponse.getEntity());
							} catch (IOException ignored) {
								Log.v("NetworkClient",
										"Error occured when calling consumingContent");
							}
							continue;
						} else {
							throw e;
						}
					} else {
						throw e;// 抛出自己实现的请求出错错误
					}
				}
				return httpResponse;
			} catch (SocketTimeoutException e) {
				attemptRetryOnException(request, new TimeoutException());
			} catch (ConnectTimeoutException e) {
				attemptRetryOnException(request, new TimeoutException());
			} catch (MalformedURLException e) {
				// A malformed URL is raised as an unchecked RuntimeException rather than a
				// PerformException, so it passes callers that catch only PerformException.
				throw new RuntimeException("Bad URL " + request.getUrl(), e);
			} catch (IOException e) {
				// Any other I/O failure ends the loop. It becomes a NetworkException carrying the
				// response if one was already built, otherwise a NoConnectionException.
				if (httpResponse != null) {
					throw new NetworkException(httpResponse, e);
				} else {
					throw new NoConnectionException(e);
				}
			}

		}

	}

	/**
	 * Only plain http URLs qualify for rewriting; https URLs and a null URL give false.
	 */
	private boolean isHttpProtocol(URL url) {
		return url != null && "http".equals(url.getProtocol());
	}

	private BasicHttpResponse startHttpConnect(NetworkRequest request)
			throws IOException {

		// The original URL string stays in sf for the error log and the blocked-URL message, even
		// after url is replaced by the rewritten one.
		String sf = request.getUrl();

		URL url = new URL(sf);
		boolean isOptimized = false;
		// Host and port are taken before any rewrite, so the Host header below names the original
		// server. getPort is -1 when the URL has no explicit port.
		String host = url.getHost();
		int port = url.getPort();

		// A rewrite needs all three conditions: a global converter, the request opting in through
		// isOptimizeDns, and the http scheme. A null result from the converter blocks the request
		// with an IOException, which performRequest turns into a NoConnectionException.
		if (NetworkOptions.getUrlConverter() != null && request.isOptimizeDns()
				&& isHttpProtocol(url)) {
			String rewrittenSf = NetworkOptions.getUrlConverter().convertUrl(
					sf);
			if (rewrittenSf != null) {
				url = new URL(rewrittenSf);
				isOptimized = true;
			} else {
				throw new IOException("URL blocked by rewriter: " + sf);
			}
		}

		HttpURLConnection connection = openConnection(url, request);

		for (Header header : request.getHeaders()) {
			String key = header.getName();
			String values = header.getValue();
			connection.addRequestProperty(key, values);
		}

		// setRequestProperty replaces any Content-Type value that was added from the request
		// headers above.
		connection.setRequestProperty("Content-Type", "");
		connection.setRequestProperty("Host", port < 0 ? host : host + ":"
				+ port);
		// When the URL was rewritten, the original host is also sent under these two extra
		// headers.
		if (isOptimized) {
			connection.setRequestProperty("FiddlerHost", port < 0 ? host : host
					+ ":" + port);
			connection.setRequestProperty("x-online-host", port < 0 ? host
					: host + ":" + port);
		}
		// The body must be written here, before getResponseCode below sends the request and reads
		// the status.
		setConnectionParametersForRequest(connection, request);

		// Initialize HttpResponse with data from the HttpURLConnection.
		ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		// getResponseCode blocks until the status line arrives. Non-2xx codes are only logged
		// here; performRequest decides what to do with them.
		int responseCode = connection.getResponseCode();
		if ((responseCode < 200) || (responseCode >= 300)) {
			printErrorLog(connection, sf, "" + responseCode);
		}
		if (responseCode == -1) {

			// -1 is returned by getResponseCode() if the response code could
			// not be retrieved.
			// Signal to the caller that something was wrong with the connection.
			throw new IOException("Could not retrieve response code from HttpUrlConnection.");
		}

		// The protocol version is fixed at HTTP/1.1, whatever the server answered.
		BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion,
				connection.getResponseCode(), connection.getResponseMessage());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(entityFromConnection(connection));

		// Only the first value of each header is kept. The null key, under which HttpURLConnection
		// reports the status line, is skipped.
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields()
				.entrySet()) {
			if (header.getKey() != null) {
				Header h = new BasicHeader(header.getKey(), header.getValue()
						.get(0));
				response.addHeader(h);

			}
		}

		return response;
	}

	/**
	 * 打印请求日志
	 */
	private void printErrorLog(HttpURLConnection connection, String sf,
			String status) {
		if (connection != null) {
			StringBuffer errorMessage = new StringBuffer();
			// 如果异常了不能影响业务
			try {
				errorMessage.append(new StringBuffer().append("status " + status + "\n").append("原始的url是 " + sf + "\n").append("connection.getURL()是 " + connection.getURL() + "\n"));
				Logger.e("NetworkClientImpl", errorMessage.toString());
			} catch (Exception e) {
				Logger.w("NetworkClientImpl", "打印请求日志信息异常，对业务没有影响" + e.getMessage());
			}
		}
	}

	private byte[] entityToBytes(HttpEntity entity) throws IOException,
			ServerException {
		PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(
				mPool, (int) entity.getContentLength());
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new ServerException();
			}
			buffer = mPool.getBuf(1024);
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		} finally {
			try {
				// Close the InputStream and release the resources by
				// "consuming the content".
				entity.consumeContent();
			} catch (IOException e) {
				// This can happen if there was an exception above that left the
				// entity in
				// an invalid state.
				Log.v("NetworkClient",
						"Error occured when calling consumingContent");
			}
			mPool.returnBuf(buffer);
			bytes.close();
		}
	}

	/**
	 * <p>
	 * Attempts to prepare the request for a retry. If there are no more
	 * attempts remaining in the request's retry policy, the policy's
	 * exception is rethrown.
	 *
	 * @param request
	 *            The request to use.
	 */
	private static void attemptRetryOnException(NetworkRequest request,
			PerformException exception) throws PerformException {
		RetryPolicy retryPolicy = request.getRetryPolicy();
		try {
			// If the policy returns normally, performRequest loops and sends again. Once it throws
			// its PerformException, the catch rethrows it unchanged.
			retryPolicy.retry(exception);
		} catch (PerformException e) {
			throw e;
		}
	}

	/**
	 * getInputStream throws for error statuses, so the error stream is used instead and the body
	 * of a 4xx or 5xx reply stays readable.
	 */
	private static HttpEntity entityFromConnection(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			inputStream = connection.getInputStream();
		} catch (IOException ioe) {
			inputStream = connection.getErrorStream();
		}
		entity.setContent(inputStream);
		// getContentLength is -1 when the server sent no length.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}

	/**
	 * Opens an {@link HttpURLConnection} for the given URL.
	 *
	 * @return an open connection
	 */
	protected HttpURLConnection createConnection(URL url) throws IOException {
		// openConnection casts the result to HttpsURLConnection for https URLs, so an override of
		// this method must return one in that case.
		return (HttpURLConnection) url.openConnection();
	}

	private HttpURLConnection openConnection(URL url, NetworkRequest request)
			throws IOException {
		HttpURLConnection connection = createConnection(url);

		// Connect and read timeouts come from two separate request fields. Caching is turned off,
		// so each call reaches the server.
		int timeoutMs = request.getTimeoutMs();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(request.getReadTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol())) {
			if (this.mSslSocketFactory != null) {
				((HttpsURLConnection) connection)
						.setSSLSocketFactory(this.mSslSocketFactory);
			}
			if (this.mHostnameVerifier != null) {
				((HttpsURLConnection) connection)
						.setHostnameVerifier(this.mHostnameVerifier);
			}
		}

		return connection;
	}

	/**
	 * Maps the request's integer method code to an HTTP verb: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4
	 * HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. For -1 the verb is POST only when there is a body;
	 * otherwise no method is set and the connection keeps its default. Any other code throws
	 * IllegalStateException.
	 */
	static void setConnectionParametersForRequest(
			HttpURLConnection connection, NetworkRequest request)
			throws IOException {
		TypedOutput output = request.getOutput();
		switch (request.getMethod()) {
		case -1:
			// Ensure backwards compatibility. Turn it into a POST if it has a
			// body.
			if (output.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "");
				// Opening the output stream and writing the body happens before the response is
				// read, since reading the response sends the request.
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());
				request.getOutput().writeTo(out);
				out.close();
			}

			break;
		case 0:
			// Not necessary to set the request method because connection
			// defaults to GET but
			// being explicit here.
			connection.setRequestMethod("GET");
			break;
		case 1:
			connection.setRequestMethod("POST");
			addBodyIfExists(connection, output);
			break;
		case 2:
			connection.setRequestMethod("PUT");
			addBodyIfExists(connection, output);
			break;
		case 3:
			connection.setRequestMethod("DELETE");
			break;
		case 4:
			connection.setRequestMethod("HEAD");
			break;
		case 5:
			connection.setRequestMethod("OPTIONS");
			break;
		case 6:
			connection.setRequestMethod("TRACE");
			break;
		case 7:
			connection.setRequestMethod("PATCH");
			addBodyIfExists(connection, output);
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	/**
	 * The body is written only when the output length is above zero, so an empty POST, PUT or
	 * PATCH is sent without opening a body stream. Content-Type is cleared again, as in
	 * startHttpConnect.
	 */
	private static void addBodyIfExists(HttpURLConnection connection,
			TypedOutput output) throws IOException {
		if (output.length() > 0) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "");
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			output.writeTo(out);
			out.close();
		}
	}

	@SuppressWarnings("unused")
	private static class TypedInputStream implements TypedInput {
		private final String mimeType;
		private final long length;
		private final InputStream stream;

		private TypedInputStream(String mimeType, long length,
				InputStream stream) {
			this.mimeType = mimeType;
			this.length = length;
			this.stream = stream;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public String mimeType() {
			return mimeType;
		}

		public long length() {
			return length;
		}

		public InputStream in() throws IOException {
			return stream;
		}
	}
}
