/*
 * Sends one request to the content service and reads its JSON reply as the requested type. call
 * serializes the body with json and builds the request one of two ways, depending on whether JSON
 * is present. It then dispatches on the verb and hands the reply text to parse. Serialization
 * errors become DaoException 400, unreadable replies become 500, and a ResourceException is
 * wrapped.
 */
package com.nd.smartcan.content.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Requests to the content service (${ContentBaseUrl}) with the user's session.
 */
final class CsRest {

    private CsRest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a request without a body: the session and each non-null query value are added with
     * addField, so a null filter or path is simply left out.
     */
    static ClientResource res(String api, UUID session, Map<String, Object> query) {
        ClientResource r = new ClientResource("${ContentBaseUrl}" + api);
        if (session != null) {
            r.addField("session", session.toString());
        }
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                if (e.getValue() != null) {
                    r.addField(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    static String json(Object body) throws DaoException {
        try {
            // Null stays null, so call takes the bodiless branch. A String is taken as ready JSON.
            // Anything else, such as DentryDao's maps, goes through the shared Jackson mapper.
            return body == null ? null : body instanceof String ? (String) body
                    : Json2Std.getObectMapper().writeValueAsString(body);
        } catch (IOException e) {
            throw new DaoException(400, e.getMessage());
        }
    }

    static <T> T parse(String text, Class<T> cls) throws DaoException {
        // An empty reply or a null class yields null, which is how callers that want no result
        // ignore the reply.
        if (text == null || text.length() == 0 || cls == null) {
            return null;
        }
        try {
            return Json2Std.getObectMapper().readValue(text, cls);
        } catch (IOException e) {
            throw new DaoException(500, e.getMessage());
        }
    }

    /** GET/DELETE with the query as given; POST/PUT/PATCH with the body as JSON (session in the query). */
    static <T> T call(String verb, String api, UUID session, Map<String, Object> query, Object body, Class<T> cls)
            throws DaoException {
        String b = json(body);
        ClientResource r;
        // The branch follows the body, not the verb. With a body the session joins the URL: api
        // dentries becomes dentries?session=<uuid>, or uses & when the api already has a ?.
        if (b != null) {
            StringBuilder q = new StringBuilder(api);
            if (session != null) {
                q.append(api.contains("?") ? "&" : "?").append("session=").append(session);
            }
            r = new ClientResource("${ContentBaseUrl}" + q);
            if (query != null) {
                for (Map.Entry<String, Object> e : query.entrySet()) {
                    if (e.getValue() != null) {
                        r.bindArgument(e.getKey(), e.getValue());
                    }
                }
            }
            r.addField(b);
        } else {
            r = res(api, session, query);
        }
        try {
            String text;
            if ("GET".equals(verb)) {
                text = r.get();
            } else if ("DELETE".equals(verb)) {
                text = r.delete();
            } else if ("PUT".equals(verb)) {
                text = r.put();
            } else if ("PATCH".equals(verb)) {
                text = r.patch();
            } else {
                // Any other verb string, POST included, is sent with post.
                text = r.post();
            }
            return parse(text, cls);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
