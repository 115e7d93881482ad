/*
 * Serves lists and single entities from a REST resource with in-memory caching keyed by the full
 * request URI. list turns the paging arguments into request values, builds the URI from the
 * define's api or the DAO's resource URI, and reads or refreshes the ListDataLayer. get keeps
 * detail answers in its own timestamped map. Subclasses choose the api and expiry by overriding
 * the define hooks.
 */
package com.nd.smartcan.frame.dao;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.ListDataLayer;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A {@link RestDao} whose lists and details are read from data sources ({@link DataSourceDefine}) and
 * kept in memory for the source's expire time. Lists are pages of {"items":[…]}; paging arguments
 * ${__start}, ${__count} come from __page/__count.
 */
public abstract class CacheDao<T> extends RestDao<T> {

    private ListDataLayer mDefaultListLayer;
    /**
     * Detail cache mapping a URI to a pair of fetch time in milliseconds and the entity, which may
     * be null.
     */
    private final Map<String, Object[]> mDetailCache = new ConcurrentHashMap<>();

    public CacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Hooks for subclasses; a define whose api is null falls back to getResourceUri.
     */
    protected DataSourceDefine getDefaultListDefine() {
        return new DataSourceDefine();
    }

    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine();
    }

    protected DataSourceDefine newListDefine() {
        return new DataSourceDefine();
    }

    protected ListDataLayer newListDataLayer(DataSourceDefine define) {
        return new ListDataLayer(define);
    }

    /**
     * Synchronized so that concurrent first calls create only one default layer.
     */
    private synchronized ListDataLayer defaultListLayer() {
        if (mDefaultListLayer == null) {
            mDefaultListLayer = newListDataLayer(getDefaultListDefine());
        }
        return mDefaultListLayer;
    }

    private static Map<String, Object> paging(Map<String, Object> params) {
        // Works on a copy, so the caller's map is not changed.
        Map<String, Object> p = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        int count = p.get("__count") instanceof Number ? ((Number) p.get("__count")).intValue() : 20;
        int page = p.get("__page") instanceof Number ? ((Number) p.get("__page")).intValue() : 0;
        p.put("__count", count);
        // Example: __page 2 and __count 10 give __start 20; a missing or non-numeric value falls
        // back to page 0 or count 20.
        p.put("__start", page * count);
        return p;
    }

    public List<T> list(Map<String, Object> params, boolean forceRefresh) throws DaoException {
        return list(defaultListLayer(), params, forceRefresh);
    }

    @SuppressWarnings("unchecked")
    public List<T> list(ListDataLayer layer, Map<String, Object> params, boolean forceRefresh) throws DaoException {
        Map<String, Object> p = paging(params);
        String api = layer.getDefine().getApi() != null ? layer.getDefine().getApi() : getResourceUri();
        // The URI includes the paging values, so each page is cached under its own key.
        String url = resource(api, p).getURI();
        // forceRefresh skips only the read; the fresh answer still replaces the cached one below.
        if (!forceRefresh) {
            List<?> cached = layer.get(url);
            if (cached != null) {
                return (List<T>) cached;
            }
        }
        List<T> items = new ArrayList<>();
        try {
            String text = resource(api, p).get();
            JsonNode root = text == null || text.length() == 0 ? null : Json2Std.getObectMapper().readTree(text);
            // Accepts either a bare JSON array or an object with an items array. An empty body, a
            // missing items field or a null entity class gives an empty list, which is cached like
            // any other.
            JsonNode arr = root == null ? null : root.isArray() ? root : root.get("items");
            Class<T> cls = getEntityClass();
            if (arr != null && cls != null) {
                for (JsonNode n : arr) {
                    items.add(Json2Std.getObectMapper().treeToValue(n, cls));
                }
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // Parse and mapping failures become a DaoException with code 500.
            throw new DaoException(500, e.getMessage());
        }
        layer.put(url, items);
        return items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get(Map<String, Object> params) throws DaoException {
        DataSourceDefine d = getDefaultDetailDefine();
        String api = d.getApi() != null ? d.getApi() : getResourceUri();
        String url = resource(api, params).getURI();
        Object[] c = mDetailCache.get(url);
        // An expire of zero or less keeps entries forever; otherwise it is in seconds. For
        // example, expire 60 serves an entry fetched 30 s ago and refetches one fetched 61 s ago.
        if (c != null && (d.getExpire() <= 0 || System.currentTimeMillis() - (Long) c[0] < d.getExpire() * 1000L)) {
            return (T) c[1];
        }
        T v = get(api, params, getEntityClass());
        mDetailCache.put(url, new Object[]{System.currentTimeMillis(), v});
        return v;
    }
}
