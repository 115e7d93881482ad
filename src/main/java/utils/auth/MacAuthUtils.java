/*
 * Fills placeholders in a URL with the caller's user id and nickname and with credentials from the
 * account client. buildAuthUrl runs a fixed chain of replacements: user id, access token, MAC key,
 * a URL-encoded MAC authorization value, then nickname. Each step returns the URL unchanged when
 * its placeholder is absent. Token values come from fetchMacToken, which asks UCManager for MAC
 * content signed for the URL's host and parses the JSON into a MacToken. replaceAccessToken and
 * replaceMacHeader each call fetchMacToken themselves, so a URL that needs both makes two separate
 * requests.
 */
package utils.auth;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;

import utils.MacKeyUtils;

/**
 * @desc mac鉴权工具类
 */

public class MacAuthUtils {

    public static class AuthParams {
        public long userId;
        public String nickname;
    }

    /**
     * A null or empty URL is returned as given. A null authParams gives user id 0 and an empty
     * nickname. Each step works on the previous step's output.
     */
    public static String buildAuthUrl(String url, AuthParams authParams) {
        if (!TextUtils.isEmpty(url)) {
            long userId = authParams != null ? authParams.userId : 0;
            String nickname = authParams != null ? authParams.nickname : "";
            url = replaceUserId(url, userId);
            url = replaceAccessToken(url);
            url = replaceMacKey(url);
            url = replaceMacHeader(url);
            url = replaceNickname(url, nickname);
        }
        return url;
    }

    /**
     * The id is written as a plain decimal string without URL encoding; for example, userId 1024
     * gives "1024".
     */
    private static String replaceUserId(String url, long userId) {
        String pattern = null;
        if (url.contains(pattern = "#uid#")
                || url.contains(pattern = "")
                || url.contains(pattern = "#user_id#")
                || url.contains(pattern = "")) {
            url = url.replace(pattern, Long.toString(userId));
        }
        return url;
    }

    /**
     * Short-circuit || leaves pattern holding the first listed form the URL contains. If both
     * #mac_key# and ${mac_key} appear, only the first form is replaced, at every occurrence. The
     * key is inserted without URL encoding.
     */
    private static String replaceMacKey(String url) {
        String pattern = null;
        if (url.contains(pattern = "#mac_key#")
                || url.contains(pattern = "${mac_key}")) {
            url = url.replace(pattern, MacKeyUtils.getMacKey());
        }
        return url;
    }

    /**
     * Same first-match rule as replaceMacKey. When no token is obtained, the placeholder becomes
     * an empty string rather than staying in the URL.
     */
    private static String replaceAccessToken(String url) {
        String pattern = null;
        if (url.contains(pattern = "#access_token#")
                || url.contains(pattern = "${access_token}")) {
            MacToken token = fetchMacToken(url);
            url = url.replace(pattern, token != null ? token.id : "");
        }
        return url;
    }

    /**
     * Jackson in fetchMacToken instantiates this through the public no-arg constructor and fills
     * the public fields from the JSON properties of the same names.
     */
    public static class MacToken {
        public String id;
        public String mac;
        public String nonce;

        public MacToken() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Quotes and commas in the MAC id="…",nonce="…",mac="…" value are URL-encoded by Uri.encode.
     * Without a token, or with an empty result, the URL comes back unchanged.
     */
    private static String replaceMacHeader(String url) {
        String replacement = null;
        String pattern;
        if (url.contains(pattern = "")) {
            MacToken macToken = fetchMacToken(url);
            if (macToken != null) {
                replacement = url.replace(pattern, Uri.encode("MAC id=\"" + macToken.id
                        + "\",nonce=\"" + macToken.nonce + "\",mac=\"" + macToken.mac + "\""));
            }
        }
        return !TextUtils.isEmpty(replacement) ? replacement : url;
    }

    private static String replaceNickname(String url, String nickname) {
        String pattern = "${nickname}";
        if (url.contains(pattern)) {
            // Only the nickname is URL-encoded; a null nickname becomes an empty string.
            String replacement = nickname != null ? Uri.encode(nickname) : "";
            url = url.replace(pattern, replacement);
        }
        return url;
    }

    /**
     * Returns null when UCManager yields no content or the content cannot be read as a MacToken;
     * the parse error is only printed.
     */
    public static MacToken fetchMacToken(String url) {
        MacToken macToken = null;
        String mac = UCManager.getInstance().getMACContent(
                new MacRequestDelegate(0, extractHost(url)), false);
        if (!TextUtils.isEmpty(mac)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                macToken = mapper.readValue(mac, MacToken.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return macToken;
    }

    /**
     * Describes the request to sign: the given method value, the host taken from the URL and a
     * fixed path of /. Headers passed to setRequestHead are discarded.
     */
    private static class MacRequestDelegate implements IRequestDelegate {

        private int method;
        private String host;

        public MacRequestDelegate(int method, String host) {
            this.host = host;
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getURI() {
            return "/";
        }

        @Override
        public void setRequestHead(String s, String s1) {

        }

        @Override
        public String getHost() {
            return host;
        }
    }

    private static String extractHost(String url) {
        String host = "";
        int start = url.indexOf("://") + 3;
        if (start == -1) {
            return host;
        }
        int end = url.indexOf("/", start);
        if (end == -1) {
            end = url.indexOf("?", start);
            if (end == -1) {
                end = url.length();
            }
        }
        if (start >= end) {
            return host;
        }
        return url.substring(start, end);
    }


}
