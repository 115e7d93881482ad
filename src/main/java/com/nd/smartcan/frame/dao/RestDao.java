/*
 * Subclasses name a resource URI and get typed REST calls. Each call builds a ClientResource from
 * an API template and binds every map entry as a ${…} argument. POST and PUT share send, which
 * serializes the body with Jackson and parses the answer. Resource errors are rethrown as
 * DaoException, with local serialization or parsing failures getting status 400 or 500.
 */
package com.nd.smartcan.frame.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A REST resource of T at {@link #getResourceUri()}: get/post/put/delete with ${…} arguments from a
 * map, answers parsed with Jackson; failures as {@link DaoException}.
 */
public abstract class RestDao<T> {

    public RestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract String getResourceUri();

    /** The entity class T (from the subclass's declaration), or null. */
    @SuppressWarnings("unchecked")
    protected Class<T> getEntityClass() {
        Type t = getClass().getGenericSuperclass();
        // Walks up through non-generic superclasses until it finds the parameterized RestDao. For
        // example, if B extends A and A extends RestDao<User>, it steps from B to A and returns
        // User.
        while (t instanceof Class && t != Object.class) {
            t = ((Class<?>) t).getGenericSuperclass();
        }
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof Class) {
                return (Class<T>) a;
            }
        }
        return null;
    }

    /**
     * A null params map binds nothing, so any ${…} in api is left for ClientResource to resolve on
     * its own.
     */
    protected ClientResource resource(String api, Map<String, Object> params) {
        ClientResource r = new ClientResource(api);
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                r.bindArgument(e.getKey(), e.getValue());
            }
        }
        return r;
    }

    /**
     * A null body sends no field. A String is sent as is, so already-encoded JSON is not quoted a
     * second time. Any other object is written with Jackson, and a failure there becomes status
     * 400.
     */
    private static String body(Object data) throws DaoException {
        if (data == null) {
            return null;
        }
        if (data instanceof String) {
            return (String) data;
        }
        try {
            return Json2Std.getObectMapper().writeValueAsString(data);
        } catch (IOException e) {
            throw new DaoException(400, e.getMessage());
        }
    }

    public <R> R get(String api, Map<String, Object> params, Class<R> clazz) throws DaoException {
        try {
            return resource(api, params).get(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /**
     * If getEntityClass returns null, the null class is passed on to ClientResource.get.
     */
    public T get(Map<String, Object> params) throws DaoException {
        return get(getResourceUri(), params, getEntityClass());
    }

    public <R> R post(String api, Object data, Map<String, Object> params, Class<R> clazz) throws DaoException {
        return send(true, api, data, params, clazz);
    }

    public <R> R post(Object data, Map<String, Object> params, Class<R> clazz) throws DaoException {
        return post(getResourceUri(), data, params, clazz);
    }

    public <R> R put(String api, Object data, Map<String, Object> params, Class<R> clazz) throws DaoException {
        return send(false, api, data, params, clazz);
    }

    /** Sends the data as the body of a POST (or a PUT) and reads the answer as clazz. */
    private <R> R send(boolean post, String api, Object data, Map<String, Object> params, Class<R> clazz) throws DaoException {
        try {
            ClientResource r = resource(api, params);
            String b = body(data);
            if (b != null) {
                r.addField(b);
            }
            // Both verbs return the raw answer text, which is parsed here rather than by
            // ClientResource.
            String text = post ? r.post() : r.put();
            // An empty or null answer, or a null clazz, yields null, so callers that do not need
            // the answer can pass null.
            return text == null || text.length() == 0 || clazz == null ? null
                    : Json2Std.getObectMapper().readValue(text, clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // An IOException here comes from Jackson parsing the answer, since body failures are
            // already mapped to 400.
            throw new DaoException(500, e.getMessage());
        }
    }

    public <R> R delete(String api, Map<String, Object> params, Class<R> clazz) throws DaoException {
        try {
            return resource(api, params).delete(clazz);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
