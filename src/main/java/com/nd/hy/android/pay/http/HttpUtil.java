/*
 * Performs blocking HTTP GET requests and returns the response body as bytes. httpGet builds a
 * fresh client per call through createHttpClient, executes the request, keeps the body only on
 * status 200, and shuts down the client's connection manager in every case. createHttpClient
 * registers plain sockets for http on port 80 and TlsSocketFactory for https on port 443. If that
 * setup throws, it falls back to a client with default settings.
 */
package com.nd.hy.android.pay.http;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 发送Http请求的工具类
 */
public class HttpUtil {

    /**
     * 发送一个GET请求
     * @param url 请求地址
     * @return 响应内容，失败时为 null
     */
    public static byte[] httpGet( final String url ) {
        // Null or empty input is rejected before any client is built, so no connection manager
        // needs shutting down.
        if (url == null || url.length() == 0) {
            Log.e("WeChat.Util", "httpGet, url is null");
            return null;
        }
        byte[] result = null;

        HttpClient httpClient = createHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse resp = httpClient.execute(httpGet);
            // Only exactly 200 counts as success; any other status, including other 2xx codes, is
            // logged and yields null.
            if (resp.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = resp.getEntity();
                // Reads the whole entity into memory, so large responses are held in full.
                result = EntityUtils.toByteArray(entity);
            }
            else {
                Log.e("WeChat.Util", "httpGet fail, status code = " + resp.getStatusLine().getStatusCode());
            }

        }
        catch( Exception e ) {
            // Failures during execute or reading are only logged; the caller sees them as a null
            // result.
            Log.e("WeChat.Util", "httpGet exception, e = " + e.getMessage());
            e.printStackTrace();
        }
        finally {
            // Runs after success and failure alike and releases this call's connections. The
            // client is not reused, so every call opens new connections.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * 创建HttpClient
     * 
     * @return HttpClient
     */
    private static HttpClient createHttpClient() {
        HttpClient ret = null;
        try {
            // load(null, null) initializes an empty key store of the default type, which the
            // SSLSocketFactory constructor requires.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new TlsSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // Thread-safe manager, although each client built here serves a single request.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            ret = new DefaultHttpClient(ccm, params);

        }
        catch( Exception e ) {
            // Any failure in key store, TLS or scheme setup falls back to a client with library
            // defaults, so httpGet always receives a client.
            ret = new DefaultHttpClient();
        }
        return ret;
    }

    /**
     * Overrides socket creation of SSLSocketFactory to use its own TLS SSLContext. The superclass
     * still supplies the hostname verifier set in createHttpClient.
     */
    private static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Created during construction; getInstance can throw NoSuchAlgorithmException, which is
         * why the constructor declares it.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public TlsSocketFactory( KeyStore keystroe ) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            super(keystroe);

            // null trust managers: the platform's default certificate checks apply
            sslContext.init(null, null, null);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Socket createSocket( Socket socket, String host, int port, boolean autoClose ) throws IOException, UnknownHostException {
            // Layers TLS over the given, already connected socket.
            Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            // Verification runs right after wrapping, so a host name mismatch throws an
            // IOException here, before the socket is returned.
            getHostnameVerifier().verify(host, ( SSLSocket ) sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same TLS context.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
