package com.nd.hy.android.auth;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.auth.exception.AuthLoginException;
import com.nd.hy.android.auth.module.AccessGrantResult;
import com.nd.hy.android.auth.module.BaseResultEntry;
import com.nd.hy.android.auth.module.ServerTimeEntry;
import com.nd.hy.android.auth.request.AuthRequest;
import com.nd.hy.android.auth.utils.AccessTokenManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The sign-in service client: the server time, and OAuth tokens for a client or a user. The
 * service's base URL is its placeholder host, pointed by the setting appfactory.server (see
 * ConfigFactory.redirectUrl) at a local stand-in server. A non-2xx answer is raised as an
 * {@link AuthLoginException} with the server's code and message.
 */
public enum HyAuthModule {
    INSTANCE;

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Context context;

    HyAuthModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets the module up for an app (its client type and id) and makes sure the app's client
     * token is present and fresh, fetching or refreshing it in the background.
     */
    public void init(Context context, Integer clientType, String clientId, boolean debug) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AccessTokenManager.ensureAccessToken(this.context, clientType, clientId);
    }

    static String baseUrl() {
        String base = com.nd.smartcan.appfactory.generate.ConfigFactory.redirectUrl("https://svc31.example/v0.93/");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public BaseResultEntry<ServerTimeEntry> getServerTime() throws IOException, AuthLoginException {
        return call("GET", "/servertime", null, ServerTimeEntry.class);
    }

    public static BaseResultEntry<AccessGrantResult> getOauthTokenByClientId(AuthRequest request) throws IOException, AuthLoginException {
        return call("POST", "/oauth/token", request, AccessGrantResult.class);
    }

    public static BaseResultEntry<AccessGrantResult> getOauthTokenByRefreshToken(AuthRequest request) throws IOException, AuthLoginException {
        return call("POST", "/oauth/token", request, AccessGrantResult.class);
    }

    /** Sends the request body as JSON and reads the answer as a BaseResultEntry of dataType. */
    public static <T> BaseResultEntry<T> call(String method, String path, Object body, Class<T> dataType)
            throws IOException, AuthLoginException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                MAPPER.writeValue(out, body);
                out.close();
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String text = in == null ? "" : read(in);
            JavaType type = MAPPER.getTypeFactory().constructParametricType(BaseResultEntry.class, dataType);
            if (status >= 400) {
                String message = text;
                try {
                    BaseResultEntry<T> error = MAPPER.readValue(text, type);
                    if (error.getMessage() != null) {
                        message = error.getMessage();
                    }
                } catch (IOException ignored) {
                    // not an envelope: keep the text
                }
                throw new AuthLoginException(status, text, message);
            }
            return MAPPER.readValue(text, type);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
