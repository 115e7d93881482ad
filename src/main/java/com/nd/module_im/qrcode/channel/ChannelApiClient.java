/*
 * HTTP helpers for QR channels: postToChannel sends a JSON map to a channel URL built from a
 * template and returns the status message, and fetchChannelApps reads a channel's app list.
 * cloneToken asks the account service to clone the current user's MAC token, signing the request
 * with an HMAC-SHA256 over a nonce built from an estimated server time and a random suffix.
 * randomAlphanumeric and hmacSha256Base64 exist only to build that nonce and signature. Every call
 * blocks, so callers must run them off the main thread.
 */
package com.nd.module_im.qrcode.channel;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import nd.sdp.android.im.sdk.im.QrcodeLoginAddrUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApiClient {

    public ChannelApiClient() {
        // Never true; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Protected so a subclass can point postToChannel at another address; fetchChannelApps builds
     * its own URL and does not use this template.
     */
    protected String getChannelUrlTemplate() {
        return QrcodeLoginAddrUtils.BASE_URL + "/api/channels/_channelid_";
    }

    /**
     * Posts the data as JSON to the given channel and returns the response message.
     * Response codes other than 2xx and 4xx raise an IOException.
     *
     * @param channelId
     * @param postData
     * @return
     * @throws java.io.IOException
     * @throws org.json.JSONException
     */
    public String postToChannel(String channelId, Map<String, Object> postData) throws IOException, JSONException {
        String url = getChannelUrlTemplate().replace("_channelid_", channelId);
        OkHttpClient client = new OkHttpClient();
        // The map becomes a JSON object and is sent as UTF-8 bytes with a JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), TypedString.convertToBytes((new JSONObject(postData).toString()))); // JSON content
        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder()
                .url(url)
                .post(body).build();
        // execute() is synchronous; on Android it fails when called on the main thread.
        Response response2 = client.newCall(request).execute();
        // Only the status is read, so the body is closed at once and the connection freed.
        response2.body().close();
        int code = response2.code();
        Logger.d("QrChannel", "code1 = " + code);
        Logger.d("QrChannel", "result = " + response2.message());
        // Integer division keeps the hundreds digit: 204 gives 2 and 404 gives 4, both accepted,
        // while 302 gives 3 and 500 gives 5, which throw.
        if (code / 100 == 2 || code / 100 == 4) {

        } else {
            // if error, we throws an exception.
            throw new IOException("Unexpected code " + response2);
        }
        // Returns the HTTP reason phrase, not a body, so a 4xx answer comes back as text such as
        // its status phrase rather than an error.
        return response2.message();
    }

    /**
     * Clones the current user's MAC token; the request is signed with HMAC-SHA256.
     *
     * @return
     * @throws com.nd.smartcan.core.restful.ResourceException
     */
    public Map<String, Object> cloneToken() throws ResourceException {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        String accessToken = currentUser.getMacToken().getAccessToken();
        // The ${UCBaseUrl} placeholder is left for ClientResource; the same argument is read
        // directly below for the signature.
        String url = "${UCBaseUrl}tokens/" + accessToken + "/actions/clone";
        String body = null;

        ClientResource resource = new ClientResource(url);

        String baseUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
        // Time since login on the elapsedRealtime clock, added to the token's server time to
        // estimate the current server time. Example: token time 1,000,000 ms, login at 5,000, now
        // 65,000 gives a nonce time of 1,060,000.
        long offsetTime = SystemClock.elapsedRealtime() - currentUser.getLoginTime();
        long nonceTime = currentUser.getMacToken().getCurrentTime().getTime() + offsetTime;
        // Nonce has the form "<millis>:<8 random letters or digits>".
        String nonce = nonceTime + ":" + randomAlphanumeric(8);
        String host = Uri.parse(baseUrl).getAuthority();
        // Signed text is nonce, method, request URI and host, each ended by a newline; the JSON
        // body repeats these same values.
        String macStr = nonce + "\n" + "POST" + "\n" + baseUrl + "\n" + host + "\n";
        String mac = hmacSha256Base64(macStr, currentUser.getMacToken().getMacKey());
        body = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}", mac, nonce, "POST", baseUrl, host);

        // The response JSON is returned as a Map.
        return resource.post(body, Map.class);
    }

    public ResultGetApps fetchChannelApps(String channelId) throws IOException, ResourceException {

        String url = QrcodeLoginAddrUtils.BASE_URL + "/api/channels/_channelid_/apps";
        url = url.replace("_channelid_", channelId);
        return new ClientResource(url).get(ResultGetApps.class);
    }

    private static String randomAlphanumeric(int size) {
        // Each of the size characters is drawn uniformly from the 62 letters and digits by a
        // SecureRandom.
        SecureRandom random = new SecureRandom();
        char saltChar;
        int saltCharInt;
        String saltStr = "";
        String saltString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int i = 0; i < size; i++) {
            saltCharInt = random.nextInt(saltString.length());
            saltChar = saltString.charAt(saltCharInt);
            saltStr += saltChar;
        }
        return saltStr;
    }

    private static String hmacSha256Base64(String value, String key) {
        String base64 = "";
        try {
            // Key and value bytes use the platform default charset.
            SecretKeySpec sha256Key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(sha256Key.getAlgorithm());
            mac.init(sha256Key);
            byte[] bytes = mac.doFinal(value.getBytes());
            // Base64.DEFAULT ends its output with a newline; the 32-byte HMAC gives 44 characters,
            // so trim only removes that trailing newline.
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT).trim();
        } catch (Exception e) {
            // on failure an empty string is returned
        }
        return base64;
    }

}
