/*
 * Wraps three content-service calls with ClientResource: the upload configuration of a service, an
 * md5-based quick upload and a query for chunks already received. Quick upload and status each
 * come in a session form and a token form. The token form first obtains a TokenInfo from IGetToken
 * for the target path or dentry id, then sends its token, policy and date. Quick upload maps
 * request errors to return values instead of throwing them.
 */
package com.nd.smartcan.content.obj.upload.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The content service's upload requests:
 * <ul>
 * <li>GET ${ContentBaseUrl}upload/actions/config?serviceName= → {@link ServiceConfig}</li>
 * <li>POST ${ContentBaseUrl}dentries/actions/quick?serviceName=&amp;session=|token=… {path,name,md5,scope}
 * → the dentry when the file is known (md5), else an error</li>
 * <li>GET ${ContentBaseUrl}upload/actions/status?serviceName=&amp;name=&amp;path=|dentryId=&amp;chunks=&amp;session=
 * → {chunk index: chunk answer} of the chunks already received</li>
 * </ul>
 */
public class UploadRestDAO {

    /**
     * Error code passed back as a return value, so callers can tell this failure apart from other
     * quick-upload failures, which yield null.
     */
    private static final String SESSION_NOT_FOUND = "CS/SESSION_NOT_FOUND";

    public UploadRestDAO() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A 404 is read as no configuration and gives null. Any other status, or an exception without
     * a status, is rethrown.
     */
    public ServiceConfig getServiceConfig(String serviceName) throws ResourceException {
        ClientResource res = new ClientResource("${ContentBaseUrl}upload/actions/config");
        res.addField("serviceName", serviceName);
        try {
            return res.get(ServiceConfig.class);
        } catch (ResourceException e) {
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return null; // no settings kept for this service: the callers take the plain upload
            }
            throw e;
        }
    }

    /**
     * Params go as a JSON body through an unnamed field. A ResourceException never escapes and
     * becomes the marker or null, while a JSON serialisation error is not caught and propagates.
     */
    private Object quick(ClientResource res, Map<String, Object> params) throws Exception {
        res.addField(Json2Std.getObectMapper().writeValueAsString(params));
        try {
            return res.post(Dentry.class);
        } catch (ResourceException e) {
            if (e.getExtraErrorInfo() != null && SESSION_NOT_FOUND.equals(e.getExtraErrorInfo().getCode())) {
                return SESSION_NOT_FOUND;
            }
            return null;
        }
    }

    /** The dentry when the service already has this file (by md5); "CS/SESSION_NOT_FOUND" or null otherwise. */
    public Object tryQuickUpload(String serviceName, Map<String, Object> params, UUID session) throws Exception {
        ClientResource res = new ClientResource("${ContentBaseUrl}dentries/actions/quick?serviceName="
                + serviceName + "&session=" + session);
        return quick(res, params);
    }

    /**
     * Token form: the token is requested for "path/name" built by concatenation, so a missing key
     * puts the text "null" in it, for example no path gives "null/a.txt". Without a token it
     * returns null and sends no request. Only the date is URL-encoded.
     */
    public Object tryQuickUpload(String serviceName, Map<String, Object> params, IGetToken getToken) throws Exception {
        Object path = params.get("path");
        Object name = params.get("name");
        TokenInfo t = getToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, path + "/" + name, null, "serviceName=" + serviceName);
        if (t == null || t.token == null) {
            return null;
        }
        ClientResource res = new ClientResource("${ContentBaseUrl}dentries/actions/quick?serviceName=" + serviceName
                + "&token=" + t.token + "&policy=" + t.policy + "&date=" + Utils.urlEncode(t.dateTime));
        return quick(res, params);
    }

    /** Asks which chunks the service has of the file named by path and name, or by dentryId, with the session or token fields added. */
    private Map<String, Object> status(String serviceName, String name, String path, String dentryId, int chunks,
                                       Map<String, Object> auth) throws Exception {
        // A dentryId takes precedence: when it is given, name and path are not sent at all.
        ClientResource res = new ClientResource("${ContentBaseUrl}upload/actions/status");
        res.addField("serviceName", serviceName);
        if (dentryId != null) {
            res.addField("dentryId", dentryId);
        } else {
            res.addField("name", name);
            res.addField("path", path);
        }
        res.addField("chunks", chunks);
        // Auth fields are added last, in the map's insertion order.
        for (Map.Entry<String, Object> e : auth.entrySet()) {
            res.addField(e.getKey(), e.getValue());
        }
        // An empty or null body counts as no chunks received and gives an empty map; otherwise the
        // JSON object is parsed into a map.
        String text = res.get();
        if (text == null || text.length() == 0) {
            return new HashMap<>();
        }
        return Json2Std.getObectMapper().readValue(text, new TypeReference<Map<String, Object>>() {
        });
    }

    private static Map<String, Object> session(UUID session) {
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("session", session);
        return auth;
    }

    /**
     * With a null TokenInfo the map is empty, so the status request carries no auth fields.
     */
    private static Map<String, Object> token(TokenInfo t) {
        Map<String, Object> auth = new LinkedHashMap<>();
        if (t != null) {
            auth.put("token", t.token);
            auth.put("policy", t.policy);
            auth.put("date", t.dateTime);
        }
        return auth;
    }

    public Map<String, Object> getUploadStatus(String serviceName, String name, String path, int chunks, UUID session)
            throws Exception {
        return status(serviceName, name, path, null, chunks, session(session));
    }

    public Map<String, Object> getUploadStatusById(String serviceName, String dentryId, int chunks, UUID session)
            throws Exception {
        return status(serviceName, null, null, dentryId, chunks, session(session));
    }

    /**
     * A null getToken is allowed and leads, through token(null), to a status request without auth
     * fields.
     */
    public Map<String, Object> getUploadStatusById(String serviceName, String dentryId, int chunks, IGetToken getToken)
            throws Exception {
        TokenInfo t = getToken == null ? null
                : getToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, null, dentryId, "serviceName=" + serviceName);
        return status(serviceName, null, null, dentryId, chunks, token(t));
    }

    /**
     * The token is requested for "path/name", with the same "null" text for a missing part as in
     * the quick-upload token form.
     */
    public Map<String, Object> getUploadStatus(String serviceName, String name, String path, int chunks, IGetToken getToken)
            throws Exception {
        TokenInfo t = getToken == null ? null
                : getToken.getToken(IGetToken.TokenType.UPLOAD_NORMAL, path + "/" + name, null, "serviceName=" + serviceName);
        return status(serviceName, name, path, null, chunks, token(t));
    }
}
