/*
 * Builds and sends one HTTP request per verb call. execute expands the URL template, appends
 * fields as a query for GET and DELETE, adds language and trace headers, lets SecurityDelegate run
 * its handlers and sign through the IRequestDelegate methods, then writes any body and reads the
 * reply. Arguments, fields, headers, body and options stay on the instance between calls, so one
 * object can be sent again. Overloads taking a Class or TypeReference parse the text with Jackson,
 * and an empty reply parses to null.
 */
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One REST resource: a URL template with ${name} arguments (bound here or globally in
 * {@link GlobalHttpConfig}), fields sent as query (GET/DELETE) or body (JSON, form, or multipart when a
 * field is a File), and get/post/put/delete over java.net.HttpURLConnection. A non-2xx answer throws
 * {@link ResourceException} carrying the service's error body.
 */
public class ClientResource implements IRequestDelegate {

    private static final String TAG = "ClientResource";
    /**
     * Matches ${name} placeholders; group 1 is the name, any run of characters other than '}'.
     */
    private static final Pattern ARG = Pattern.compile("\\$\\{([^}]+)\\}");
    /**
     * Key in the options map; only a Boolean.TRUE value under it makes execute skip the
     * Authorization header.
     */
    public static final String OPTION_NO_AUTHORIZATION = "_maf_no_authorization";

    private final String mUrlTemplate;
    private final Map<String, Object> mArguments = new HashMap<>();
    /**
     * Insertion order is kept, so query strings, form bodies and multipart parts list fields in
     * the order they were added.
     */
    private final Map<String, Object> mFields = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, Object> mOptions = new HashMap<>();
    private String mBody;
    private ParamsType mParamsType = ParamsType.JSON;
    private int mConnectionTimeout = 30000;
    private int mReadTimeout = 60000;
    /**
     * Code the signer reads through getMethod; execute sets it before signing (0 GET, 1 POST, 2
     * PUT, 3 DELETE, 7 PATCH).
     */
    private int mMethod;
    private String mTraceId;
    /**
     * URL of the request in progress; getHost reads it, so execute sets it before calling
     * SecurityDelegate.beforeSend.
     */
    private URL mCurrentUrl;

    public ClientResource(String url) {
        mUrlTemplate = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientResource bindArgument(String name, Object value) {
        mArguments.put(name, value);
        return this;
    }

    public ClientResource addField(String name, Object value) {
        mFields.put(name, value);
        return this;
    }

    /** The whole request body as text (JSON unless the params type says otherwise). */
    public ClientResource addField(String body) {
        mBody = body;
        return this;
    }

    public ClientResource addHeader(String name, String value) {
        mHeaders.put(name, value);
        return this;
    }

    public void setOptions(Map<String, Object> options) {
        if (options != null) {
            mOptions.putAll(options);
        }
    }

    public void setParamsType(ParamsType type) {
        mParamsType = type;
    }

    public void setConnectionTimeout(int millis) {
        mConnectionTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        mReadTimeout = millis;
    }

    public String getTraceId() {
        return mTraceId;
    }

    /** The expanded URL. */
    public String getURI() {
        // Same expansion that execute uses; fields that execute appends as a query for GET or
        // DELETE are not part of this text.
        return expand(mUrlTemplate);
    }

    /** The request headers as text ("name: value" lines). */
    public String getHeader() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    // ---- IRequestDelegate (what the signer sees) ----

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public String getHost() {
        return mCurrentUrl == null ? "" : mCurrentUrl.getHost()
                + (mCurrentUrl.getPort() > 0 ? ":" + mCurrentUrl.getPort() : "");
    }

    @Override
    public void setRequestHead(String name, String value) {
        // SecurityDelegate adds Authorization here; it goes into mHeaders before execute copies
        // them to the connection.
        mHeaders.put(name, value);
    }

    // ---- verbs ----

    public String get() throws ResourceException {
        return execute("GET", 0);
    }

    public <T> T get(Class<T> clazz) throws ResourceException {
        return parse(get(), clazz);
    }

    public <T> T get(TypeReference<T> type) throws ResourceException {
        return parse(get(), type);
    }

    public String post() throws ResourceException {
        return execute("POST", 1);
    }

    public String post(String body) throws ResourceException {
        // The body stays set on the instance, so later post or put calls send it again.
        mBody = body;
        return post();
    }

    public <T> T post(String body, Class<T> clazz) throws ResourceException {
        mBody = body;
        return parse(post(), clazz);
    }

    public <T> T post(Class<T> clazz) throws ResourceException {
        return parse(post(), clazz);
    }

    public String put() throws ResourceException {
        return execute("PUT", 2);
    }

    public <T> T put(Class<T> clazz) throws ResourceException {
        return parse(put(), clazz);
    }

    public String delete() throws ResourceException {
        return execute("DELETE", 3);
    }

    public <T> T delete(Class<T> clazz) throws ResourceException {
        return parse(delete(), clazz);
    }

    public String patch() throws ResourceException {
        return execute("PATCH", 7);
    }

    // ---- internals ----

    private <T> T parse(String text, Class<T> clazz) throws ResourceException {
        // An empty reply, e.g. to a 204, yields null rather than a parse error; a String target
        // skips Jackson and gets the raw text.
        if (text == null || text.length() == 0) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(text);
        }
        try {
            return Json2Std.getObectMapper().readValue(text, clazz);
        } catch (IOException e) {
            throw new ResourceException(new Status(1002, "response parse error"), e);
        }
    }

    private <T> T parse(String text, TypeReference<T> type) throws ResourceException {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(text, type);
        } catch (IOException e) {
            throw new ResourceException(new Status(1002, "response parse error"), e);
        }
    }

    private String expand(String template) {
        if (template == null) {
            return null;
        }
        Matcher m = ARG.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            // containsKey rather than a null check, so an argument bound locally to null still
            // shadows a global one.
            Object v = mArguments.containsKey(name) ? mArguments.get(name) : GlobalHttpConfig.getArgument(name);
            // quoteReplacement keeps '$' and '\' in values literal; null becomes empty. Example:
            // id bound to 42 turns '/dentries/${id}' into '/dentries/42'.
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String enc(Object v) {
        try {
            return URLEncoder.encode(String.valueOf(v), "UTF-8");
        } catch (IOException e) {
            // not reached: UTF-8 is always supported
            return String.valueOf(v);
        }
    }

    /**
     * Example: fields {a: '1', b: 'x y'} give 'a=1&b=x+y', since URLEncoder writes a space as '+';
     * a null value is sent as the text 'null'.
     */
    private String formOf(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * Any File among the field values switches writeBody to multipart, overriding mBody and the
     * params type.
     */
    private boolean hasFile() {
        for (Object v : mFields.values()) {
            if (v instanceof File) {
                return true;
            }
        }
        return false;
    }

    private String execute(String verb, int methodCode) throws ResourceException {
        mMethod = methodCode;
        mTraceId = UUID.randomUUID().toString();
        String url = expand(mUrlTemplate);
        boolean bodyVerb = "POST".equals(verb) || "PUT".equals(verb) || "PATCH".equals(verb);
        if (!bodyVerb && !mFields.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + formOf(mFields);
        }
        HttpURLConnection conn = null;
        try {
            mCurrentUrl = new URL(url);
            // Written into mHeaders rather than the connection, so the signer and getHeader see
            // them, and a repeated call overwrites rather than duplicates them.
            mHeaders.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
            mHeaders.put("X-Trace-Id", mTraceId);
            Object noAuth = mOptions.get(OPTION_NO_AUTHORIZATION);
            // Must come after mCurrentUrl is set, since getHost reads it, and before the header
            // loop, since the Authorization header it adds goes into mHeaders.
            SecurityDelegate.getInstance().beforeSend(this, Boolean.TRUE.equals(noAuth));

            conn = (HttpURLConnection) mCurrentUrl.openConnection();
            conn.setConnectTimeout(mConnectionTimeout);
            conn.setReadTimeout(mReadTimeout);
            // HttpURLConnection rejects PATCH as a request method, so PATCH goes out as POST with
            // an override header.
            conn.setRequestMethod("PATCH".equals(verb) ? "POST" : verb);
            if ("PATCH".equals(verb)) {
                conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
            }
            for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (bodyVerb) {
                // writeBody sets Content-Type after the header loop, so it replaces any
                // Content-Type added through addHeader.
                writeBody(conn);
            }
            int code = conn.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null; a null
            // text becomes empty just below.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? null : ClientResourceUtils.readFromInputStream(in);
            if (text == null) {
                text = "";
            }
            LogHandler.d(TAG, verb + " " + url + " -> " + code);
            // Anything outside 200 to 299 throws; a body that parses as ExtraErrorInfo is
            // attached, so getMessage shows the service's message.
            if (code < 200 || code >= 300) {
                ResourceException re = new ResourceException(new Status(code, conn.getResponseMessage()));
                ExtraErrorInfo info = null;
                try {
                    info = text.length() == 0 ? null : ClientResourceUtils.stringToObj(text, ExtraErrorInfo.class);
                } catch (ResourceException notJson) {
                    info = null;
                }
                re.setExtraErrorInfo(info);
                if (code == 401) {
                    SecurityDelegate.getInstance().notifyUnauthorized(re);
                }
                throw re;
            }
            return text;
        } catch (ResourceException e) {
            // Status errors and handler exceptions pass through unchanged instead of being wrapped
            // as network errors.
            throw e;
        } catch (IOException e) {
            LogHandler.w(TAG, verb + " " + url + " failed: " + e);
            // A timeout maps to 1003; any other IOException, including a malformed URL, maps to
            // 1001.
            throw new ResourceException(e instanceof java.net.SocketTimeoutException
                    ? Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                    : Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        byte[] body;
        if (hasFile()) {
            String boundary = "----smartcan" + UUID.randomUUID().toString().replace("-", "");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The whole multipart body, file contents included, is buffered in memory before it is
            // sent.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> e : mFields.entrySet()) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                Object v = e.getValue();
                if (v instanceof File) {
                    File f = (File) v;
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                            + f.getName() + "\"\r\nContent-Type: "
                            + ClientResourceUtils.mimeTypeForFileName(f.getName()) + "\r\n\r\n").getBytes("UTF-8"));
                    InputStream fin = new FileInputStream(f);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = fin.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        fin.close();
                    }
                    out.write("\r\n".getBytes("UTF-8"));
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                            + String.valueOf(v) + "\r\n").getBytes("UTF-8"));
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            body = out.toByteArray();
        } else if (mBody != null) {
            conn.setRequestProperty("Content-Type", mParamsType == ParamsType.FORM
                    ? "application/x-www-form-urlencoded" : "application/json; charset=utf-8");
            body = mBody.getBytes("UTF-8");
        } else if (mParamsType == ParamsType.FORM) {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            body = formOf(mFields).getBytes("UTF-8");
        } else {
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            body = (mFields.isEmpty() ? "" : Json2Std.getObectMapper().writeValueAsString(mFields)).getBytes("UTF-8");
        }
        OutputStream os = conn.getOutputStream();
        try {
            os.write(body);
        } finally {
            os.close();
        }
    }
}
