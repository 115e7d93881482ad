/*
 * Fetches the search portal configuration over HTTP and parses the JSON reply into a PortalList.
 * The base URL comes from SearchManager; the requested codes are joined with commas into one query
 * value. The call blocks, so it must run off the main thread.
 */
package com.nd.sdp.android.common.search_widget.sdk.remote;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 搜索入口的服务：GET {base}/portals?codes=a,b 取入口配置
 */
public final class PortalApi {

    private PortalApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PortalList {
        /**
         * Filled from the JSON key "items"; other keys are ignored.
         */
        @JsonProperty("items")
        public List<SearchPortal> items;

        public PortalList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static PortalList getPortals(String... codes) throws IOException {
        String baseUrl = SearchManager.INSTANCE.getPortalBaseUrl();
        // With no base URL the call fails before opening any connection.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IOException("search portal service not configured");
        }
        // The comma is encoded too: codes "a" and "b" become a%2Cb. With no codes the value is
        // empty.
        String url = baseUrl + "/portals?codes=" + URLEncoder.encode(TextUtils.join(",", codes), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request; any status other than 200 becomes an IOException
            // carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("portal request failed: " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            try {
                // A new ObjectMapper is built on each call.
                return new ObjectMapper().readValue(in, PortalList.class);
            } finally {
                in.close();
            }
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
