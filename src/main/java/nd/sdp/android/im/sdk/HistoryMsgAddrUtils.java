/*
 * Builds the signed address of the web page that shows a conversation's message history. The base
 * address is a static field set by EnvironmentConfig. gotoHistoryViewUrl first builds an unsigned
 * URL and wraps it in WebRequestDelegate so UCManager can compute MAC content for it. getToken
 * turns that JSON into a Base64 token, and the final URL is then built with the encoded token and
 * the device language.
 */
package nd.sdp.android.im.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;
import java.net.URI;
import java.util.Locale;

/**
 * 获取网页版历史记录地址
 *
 */
public final class HistoryMsgAddrUtils {
    /**
     * Empty until setHistoryMsgService runs, in which case built URLs start with
     * "/static/message.html".
     */
    public static String HISTORY_MSG_SERVICE = "";

    public HistoryMsgAddrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置历史消息服务地址
     *
     * @param historySeverUrl 历史消息地址
     */
    public static void setHistoryMsgService(String historySeverUrl) {
        HISTORY_MSG_SERVICE = historySeverUrl;
    }

    /**
     * 获取历史消息地址服务地址
     *
     * @return 历史消息地址
     */
    public static String getHistoryMsgService() {
        return HISTORY_MSG_SERVICE;
    }


    /**
     * Presents a method name and URL to UCManager as an IRequestDelegate, exposing the method
     * code, host and path with query.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private URI uri;
        private int method;

        public WebRequestDelegate(String method, String url) {
            // URI.create throws IllegalArgumentException for a malformed URL; gotoHistoryViewUrl
            // catches it like any other error.
            uri = URI.create(url);
            this.method = stringToMethod(method);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getMethod() {
            return this.method;
        }

        @Override
        public String getHost() {
            String host = "";
            try {
                host = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }

        @Override
        public String getURI() {
            String uriStr = uri.getPath();
            if (TextUtils.isEmpty(uriStr)) {
                uriStr = "/";
            }
            String uriQuery = uri.getQuery();
            if (!TextUtils.isEmpty(uriQuery)) {
                uriStr += "?";
                uriStr += uriQuery;
            }
            return uriStr;
        }

        @Override
        public void setRequestHead(String name, String value) {

        }
    }


    /**
     * 跳转到网页版加载历史记录
     *
     * @param context 上下文
     * @param cid     会话ID
     * @return 带签名的历史记录页面地址，出错时为 null
     */
    public static String gotoHistoryViewUrl(Context context, String cid) {
        // Returns null on any failure, e.g. an empty cid, unusable MAC content or a bad address,
        // after showing the exception message as a toast if it has one.
        String addr = null;
        try {
            // The MAC is computed over the URL with conv_id only; token and lang are added
            // afterwards, so the signed URL differs from the returned one.
            String singUrl = getHistoryMsgAddr(cid, null, null, null);
            String token = getToken("GET", singUrl);
            // Uri.encode escapes characters such as '+', '/' and '=' that Base64 output may
            // contain, so the token survives as a query value.
            addr = getHistoryMsgAddr(cid, null, Uri.encode(token), context.getResources().getConfiguration().locale);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return addr;
    }

    /**
     * 获取历史消息地址
     *
     */
    public static String getHistoryMsgAddr(String conv_id, String time, String token, Locale locale) {
        if (TextUtils.isEmpty(conv_id)) {
            throw new IllegalArgumentException("conversationId is null");
        }
        String result = HISTORY_MSG_SERVICE + "/static/message.html";
        result += "?conv_id=" + conv_id;
        if (!TextUtils.isEmpty(time)) {
            result += "&time=" + time;
        }
        if (!TextUtils.isEmpty(token)) {
            result += "&token=" + token;
        }
        if (locale != null) {
            result += "&lang=" + locale.toString();
        }
        return result;
    }

    /**
     * Jackson target for the MAC JSON; each field is bound from the key in its annotation.
     */
    public static class MACContent {
        @JsonProperty("mac")
        public String mac;
        @JsonProperty("nonce")
        public String nonce;
        @JsonProperty("access_token")
        public String access_token;

        public MACContent() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * The token is Base64 of "mac\r\naccess_token\r\nnonce", taken from the JSON that UCManager
     * returns. Base64.NO_WRAP keeps the output on a single line.
     */
    public static String getToken(String method, String url) {
        IRequestDelegate delegate = new WebRequestDelegate(method, url);
        String content = UCManager.getInstance().getMACContent(delegate, true);
        // A parse failure turns content into null, which the check below reports as an
        // IllegalStateException.
        if (!TextUtils.isEmpty(content)) {
            content = formatMacContent(content);
        }
        if (TextUtils.isEmpty(content)) {
            throw new IllegalStateException("MAC content is unavailable");
        }
        // getBytes uses the platform default charset before encoding.
        String ret = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
        return ret;
    }

    /**
     * Returns null if the JSON cannot be parsed. Fields other than the three are ignored. A
     * missing field is appended as the text "null".
     */
    private static String formatMacContent(String content) {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        String retContent = null;
        try {
            MACContent macContent = objectMapper.readValue(content, MACContent.class);
            StringBuilder builder = new StringBuilder();
            builder.append(macContent.mac).append("\r\n");
            builder.append(macContent.access_token).append("\r\n");
            builder.append(macContent.nonce);
            retContent = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retContent;
    }

    /**
     * Matching is case-sensitive; null, lower-case or unknown names fall through to 0, the same
     * code as "GET". The result is what WebRequestDelegate.getMethod reports.
     */
    public static int stringToMethod(String s) {
        if ("GET".equals(s)) {
            return 0;
        } else if ("PUT".equals(s)) {
            return 2;
        } else if ("POST".equals(s)) {
            return 1;
        } else if ("DELETE".equals(s)) {
            return 3;
        } else if ("PATCH".equals(s)) {
            return 7;
        } else if ("HEAD".equals(s)) {
            return 4;
        } else if ("OPTIONS".equals(s)) {
            return 5;
        } else if ("TRACE".equals(s)) {
            return 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(s)) {
            return -1;
        }
        return 0;
    }
}
