/*
 * Maps a NetworkRequest onto one OkHttp call and turns the answer into an Apache-style response.
 * performRequest loops around execute, which may rewrite the URL, clones the shared client with
 * the request's timeouts, maps the method code to a builder call and copies headers both ways.
 * performRequest then accepts only 2xx statuses and turns I/O failures into the library's
 * exception types.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.NetworkException;
import com.nd.android.smartcan.network.exception.NoConnectionException;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.exception.TimeoutException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.sdp.imapp.fix.Hack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * Performs a {@link NetworkRequest} with OkHttp and hands the answer back as an HttpResponse whose
 * entity streams the body. A status outside 2xx throws NetworkException; timeouts are tried again
 * as the request's retry policy allows.
 */
public class NetworkClientOkImpl {

    /**
     * Shared base client. Each call works on a clone, so per-request timeouts never change this
     * instance or other requests.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    public NetworkClientOkImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HttpResponse performRequest(NetworkRequest request) throws PerformException {
        // The loop ends only with a 2xx return or an exception. After a timeout it goes round
        // again unless the retry policy throws.
        while (true) {
            try {
                HttpResponse response = execute(request);
                int status = response.getStatusLine().getStatusCode();
                // For example, 204 is returned, while 304 or 404 throws NetworkException carrying
                // the response.
                if (status < 200 || status > 299) {
                    throw new NetworkException(response);
                }
                return response;
            } catch (InterruptedIOException e) {
                request.getRetryPolicy().retry(new TimeoutException(e));
            } catch (IOException e) {
                throw new NoConnectionException(e);
            }
        }
    }

    private HttpResponse execute(NetworkRequest request) throws IOException {
        String url = request.getUrl();
        // Only plain http: URLs are rewritten, and only when a converter is set and the request
        // opts in. A null result fails with an IOException, which performRequest reports as
        // NoConnectionException.
        if (NetworkOptions.getUrlConverter() != null && request.isOptimizeDns() && url != null && url.startsWith("http:")) {
            String converted = NetworkOptions.getUrlConverter().convertUrl(url);
            if (converted == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = converted;
        }
        OkHttpClient client = BASE_CLIENT.clone();
        client.setConnectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS);
        client.setReadTimeout(request.getReadTimeoutMs(), TimeUnit.MILLISECONDS);
        // The write timeout reuses the read timeout value.
        client.setWriteTimeout(request.getReadTimeoutMs(), TimeUnit.MILLISECONDS);

        Request.Builder builder = new Request.Builder().url(url);
        for (Header header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        final TypedOutput output = request.getOutput();
        // A zero-length output, such as the request's default empty body, means no body at all.
        RequestBody body = output.length() == 0 ? null : new RequestBody() {
            @Override
            public MediaType contentType() {
                return output.mimeType() == null ? null : MediaType.parse(output.mimeType());
            }

            @Override
            public long contentLength() {
                return output.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                output.writeTo(sink.outputStream());
            }
        };
        // POST, PUT and PATCH get this zero-byte body when none was given.
        RequestBody emptyBody = RequestBody.create(null, new byte[0]);
        switch (request.getMethod()) {
            // Method -1 picks by body: with no output set, length is 0, body is null, and the
            // request goes out as GET.
            case -1:
                if (body != null) {
                    builder.post(body);
                } else {
                    builder.get();
                }
                break;
            case 0:
                builder.get();
                break;
            case 1:
                builder.post(body != null ? body : emptyBody);
                break;
            case 2:
                builder.put(body != null ? body : emptyBody);
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 5:
                builder.method("OPTIONS", null);
                break;
            case 6:
                builder.method("TRACE", null);
                break;
            case 7:
                builder.patch(body != null ? body : emptyBody);
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        Response response = client.newCall(builder.build()).execute();
        BasicHttpResponse result = new BasicHttpResponse(new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1),
                response.code(), response.message()));
        BasicHttpEntity entity = new BasicHttpEntity();
        // The body is not read here. The entity wraps the live stream, so the caller must consume
        // or close it, and its length is -1 when unknown.
        entity.setContent(response.body().byteStream());
        entity.setContentLength(response.body().contentLength());
        MediaType type = response.body().contentType();
        if (type != null) {
            entity.setContentType(type.toString());
        }
        entity.setContentEncoding(response.header("Content-Encoding"));
        result.setEntity(entity);
        Headers headers = response.headers();
        // Headers are copied by index, so repeated names such as several Set-Cookie lines are all
        // kept.
        for (int i = 0; i < headers.size(); i++) {
            result.addHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}
