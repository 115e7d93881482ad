package nd.sdp.android.im.core.im.imCore;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.generate.ConfigFactory;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * The IM server protocol, all in one place: HTTP with JSON bodies, at http://IM_LBS_HOST:IM_LBS_HOST_PORT
 * (EnvironmentConfig; a host given with its scheme is used as is; a placeholder host goes to the appfactory.server
 * setting's server, as ConfigFactory does for URLs).
 *
 * <pre>
 * POST /im/login                      {uid, platform, device, version}          -> {server_time}
 * POST /im/logout                     {uid, platform, device}                    -> {}
 * GET  /im/inbox?uid=&after=&wait=    long poll of my inbox after an inbox id    -> {items:[message + inbox_id], max_inbox_id, server_time}
 * POST /im/messages                   a message (see SDPMessageImpl.toJson)      -> {msg_id, time, conv_id}
 * POST /im/conversations              {uid, peer, type}                          -> {conv_id, entity_group_id, entity_group_type, members}
 * GET  /im/conversations/{conv}       the conversation                           -> {conv_id, entity_group_id, entity_group_type, members}
 * GET  /im/conversations/{conv}/messages?before=&limit=   history, newest first  -> {items:[message]}
 * POST /im/conversations/{conv}/read  {uid, msg_id}                              -> {}
 * POST /im/conversations/{conv}/delivered {uid, msg_ids:[..]}                    -> {}
 * GET  /im/conversations/{conv}/read_cursor?uid=   the read cursor of uid        -> {msg_id, time}
 * GET  /im/conversations/{conv}/receipts?msg_ids=1,2       unread counts         -> {items:[{msg_id, unread}]}
 * GET  /im/conversations/{conv}/receipts/{msg_id}          who read it           -> {items:[{uid, read, read_time}]}
 * GET  /im/search?uid=&keyword=&conv_id=&offset=&limit=    message search        -> {items:[message], offset}
 * GET  /im/online?uids=a,b            where users are online                     -> {items:[{uid, platforms:[1..4]}]}
 * GET  /im/logins?uid=                my other logins                            -> {items:[{platform, device, network, version, login_time, address}]}
 * POST /im/forward_resources          {messages:[ForwardMessage]}                -> {rid}
 * GET  /im/forward_resources/{rid}    the stored merged forward                  -> {messages:[ForwardMessage]}
 * GET  /im/time                       server time                                -> {server_time}
 * </pre>
 * A message JSON: {msg_id, local_id, conv_id, sender, time (seconds &lt;&lt; 32 | sequence), content_type, content,
 * ext (JSON text), qos, replace_id, platform}; the server adds entity_group_type (0 P2P, 1 group),
 * entity_group_id and, for P2P, members [a, b]. System notifications are messages of content type
 * "system/xml" whose content is a JSON object with a "command".
 */
public final class IMServerApi {
    private IMServerApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String baseUrl() {
        String host = EnvironmentConfig.IM_LBS_HOST;
        if (!TextUtils.isEmpty(host) && (host.startsWith("http://") || host.startsWith("https://"))) {
            return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        }
        String redirected = ConfigFactory.redirectUrl("http://" + host);
        if (!redirected.equals("http://" + host)) {
            return redirected;
        }
        return "http://" + host + ":" + EnvironmentConfig.IM_LBS_HOST_PORT;
    }

    private static JSONObject parse(String text) throws ResourceException {
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ResourceException(1002, "bad IM server answer: " + text);
        }
    }

    public static JSONObject get(String path) throws ResourceException {
        return parse(new ClientResource(baseUrl() + path).get());
    }

    public static JSONObject post(String path, JSONObject body) throws ResourceException {
        ClientResource resource = new ClientResource(baseUrl() + path);
        resource.addField(body == null ? "{}" : body.toString());
        return parse(resource.post());
    }

    public static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                Object v = keyValues[i + 1];
                if (v instanceof List) {
                    v = new JSONArray((List<?>) v);
                }
                json.put((String) keyValues[i], v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String enc(String value) {
        try {
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // not reached: UTF-8 is always supported
            return value;
        }
    }
}
