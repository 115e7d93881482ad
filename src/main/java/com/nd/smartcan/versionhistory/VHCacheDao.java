/*
 * Fetches the app's version list from the history service through the ClientResource REST helper
 * and turns the JSON into VersionBean objects with the shared Jackson mapper. The request path is
 * built from the "host" param and the installed package name, and env, limit and offset become
 * query fields. REST errors and parse errors are both rethrown as DaoException, so callers handle
 * one exception type besides NameNotFoundException.
 */
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's version history from the history service (params: host, env, limit, offset):
 * GET {host}v0.1/apps/{package}/versions?env=&$limit=&$offset= → {"items":[version…]}.
 */
public class VHCacheDao {

    public VHCacheDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> params)
            throws DaoException, PackageManager.NameNotFoundException {
        String pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        Object host = params.get("host");
        // A missing host fails with code 400 before any request is made.
        if (host == null) {
            throw new DaoException(400, "history_url is not configured");
        }
        String base = String.valueOf(host);
        // Adds a trailing slash when it is missing, so the hosts api and api/ both lead to the
        // same path.
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        ClientResource res = new ClientResource(base + "v0.1/apps/${package}/versions");
        res.bindArgument("package", pkg);
        if (params.get("env") != null) {
            res.addField("env", params.get("env"));
        }
        // limit and offset are added even when absent, in which case the map's null goes to
        // addField.
        res.addField("$limit", params.get("limit"));
        res.addField("$offset", params.get("offset"));
        List<VersionBean> list = new ArrayList<>();
        try {
            String text = res.get();
            // A null or empty body leaves the list empty. A top-level array is taken as the items;
            // otherwise the "items" field is read, and if that field is missing the list stays
            // empty.
            JsonNode root = text == null || text.length() == 0 ? null : Json2Std.getObectMapper().readTree(text);
            JsonNode items = root == null ? null : root.isArray() ? root : root.get("items");
            if (items != null) {
                for (JsonNode n : items) {
                    list.add(Json2Std.getObectMapper().treeToValue(n, VersionBean.class));
                }
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (IOException e) {
            // Parse failures become code 500 with the parser's message.
            throw new DaoException(500, e.getMessage());
        }
        return list;
    }
}
