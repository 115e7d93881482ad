/*
 * Splits a page address once, in the constructor, into protocol, plugin, page name, an optional
 * trailing path and query parameters, and rebuilds it for comparison and display. Parameters stay
 * encoded as written, and getParamHaveURLDecoder decodes one on request. Only the parameters can
 * change after construction. Those changes show in toString and equal, but not in getPageUrl,
 * which keeps the trimmed input.
 */
package com.nd.smartcan.appfactory.vm;

import com.nd.sdp.imapp.fix.Hack;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page address {@code <protocol>://<plugin>/<page>[/<seq>][?k=v&…]}, e.g.
 * {@code cmp://com.nd.sdp.ele.bk101/beikao_splash}. The plugin is the component id (namespace.name).
 */
public class PageUri {

    private String mProtocol;
    private String mPlugin;
    private String mPageName;
    private String mPageSeq;
    private Map<String, String> mParam;
    /**
     * Trimmed input and never null: a null URL is stored as an empty string.
     */
    private final String mOriginal;

    public PageUri(String url) {
        mOriginal = url == null ? "" : url.trim();
        parse(mOriginal);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void parse(String url) {
        String rest = url;
        int p = rest.indexOf("://");
        if (p >= 0) {
            mProtocol = rest.substring(0, p);
            rest = rest.substring(p + 3);
        } else {
            // Without "://" the protocol is empty, and the text up to the first slash becomes the
            // plugin.
            mProtocol = "";
        }
        String query = null;
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        int s = rest.indexOf('/');
        if (s >= 0) {
            mPlugin = rest.substring(0, s);
            String page = rest.substring(s + 1);
            // Only the first slash after the plugin ends the page name, and everything after it,
            // further slashes included, is the seq. For example, "p/a/b/c" gives plugin p, page a
            // and seq b/c.
            int s2 = page.indexOf('/');
            if (s2 >= 0) {
                mPageName = page.substring(0, s2);
                mPageSeq = page.substring(s2 + 1);
            } else {
                mPageName = page;
            }
        } else {
            // Without a slash the whole rest is the plugin, the page name is empty and seq stays
            // null.
            mPlugin = rest;
            mPageName = "";
        }
        if (query != null && query.length() > 0) {
            mParam = new LinkedHashMap<>();
            // Empty pairs, as in "a=1&&b=2", are skipped. A repeated key keeps its first position
            // but takes the later value. Only the first "=" splits, so "u=a=b" gives u mapped to
            // a=b.
            for (String kv : query.split("&")) {
                if (kv.length() == 0) {
                    continue;
                }
                int e = kv.indexOf('=');
                if (e >= 0) {
                    mParam.put(kv.substring(0, e), kv.substring(e + 1));
                } else {
                    mParam.put(kv, "");
                }
            }
        }
    }

    public String getProtocol() {
        return mProtocol;
    }

    /** The component id, e.g. com.nd.sdp.uc_component. */
    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    /** The path part after the page name (e.g. a uid), or null. */
    public String getPageSeq() {
        return mPageSeq;
    }

    /** The query parameters as written (not decoded); null when there are none. */
    public Map<String, String> getParam() {
        // The map returned is this object's own, so changes made through it show in toString and
        // equal.
        return mParam;
    }

    public String getParam(String key) {
        return mParam == null ? null : mParam.get(key);
    }

    /**
     * Decodes as UTF-8 form data, so "+" also becomes a space; for example, a%20b gives "a b".
     */
    public String getParamHaveURLDecoder(String key) {
        String v = getParam(key);
        if (v == null) {
            return null;
        }
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // not URL-encoded text (a bare %; UTF-8 is always there): it is kept as given
            return v;
        }
    }

    /**
     * The map is held as given, not copied, so the caller's later changes show here; null clears
     * the parameters.
     */
    public void setParam(Map<String, String> param) {
        mParam = param;
    }

    /**
     * Creates the map on first use, keeping insertion order for toString.
     */
    public void setParam(String key, String value) {
        if (mParam == null) {
            mParam = new LinkedHashMap<>();
        }
        mParam.put(key, value);
    }

    /** The page URL as given, with its query (e.g. a webview page's pageid and url). */
    public String getPageUrl() {
        return mOriginal;
    }

    /** protocol://plugin/page[/seq], without the query. */
    private String getPagePath() {
        StringBuilder sb = new StringBuilder();
        if (mProtocol != null && mProtocol.length() > 0) {
            sb.append(mProtocol).append("://");
        }
        sb.append(mPlugin);
        if (mPageName != null && mPageName.length() > 0) {
            sb.append('/').append(mPageName);
        }
        if (mPageSeq != null) {
            sb.append('/').append(mPageSeq);
        }
        return sb.toString();
    }

    /** Same page and same parameters. */
    public boolean equal(PageUri other) {
        if (other == null) {
            return false;
        }
        if (!getPagePath().equals(other.getPagePath())) {
            return false;
        }
        Map<String, String> a = mParam == null ? new LinkedHashMap<String, String>() : mParam;
        Map<String, String> b = other.mParam == null ? new LinkedHashMap<String, String>() : other.mParam;
        return a.equals(b);
    }

    @Override
    public String toString() {
        if (mParam == null || mParam.isEmpty()) {
            return getPagePath();
        }
        StringBuilder sb = new StringBuilder(getPagePath()).append('?');
        boolean first = true;
        // Pairs come out in map order and as stored, with no encoding; a key parsed without "="
        // comes back as "key=".
        for (Map.Entry<String, String> e : mParam.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
