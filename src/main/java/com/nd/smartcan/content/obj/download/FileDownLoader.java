/*
 * Turns a remote path into the URL a download fetches. Each ${name} placeholder is replaced by the
 * global HTTP argument of that name, then the query from credential() is appended. Subclasses
 * change only credential(); this base returns an empty one, so its URL is just the expanded path.
 */
package com.nd.smartcan.content.obj.download;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Downloads a content-service URL (its ${…} base arguments filled in) with no credential.
 */
public class FileDownLoader extends BaseFileDownLoader {

    /**
     * Matches ${name}; group 1 is the name, which cannot contain a closing brace.
     */
    private static final Pattern ARG = Pattern.compile("\\$\\{([^}]+)\\}");

    public FileDownLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static String expand(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = ARG.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object v = GlobalHttpConfig.getArgument(m.group(1));
            // quoteReplacement keeps any $ or \ in the value literal; an unset argument becomes an
            // empty string, so "${X}a" with X unset gives "a".
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The credential query to append ("" when none). */
    protected String credential() throws IOException {
        return "";
    }

    @Override
    protected String resolveUrl(String remotePath, Map<String, Object> params) throws IOException {
        String url = expand(remotePath);
        String c = credential();
        if (c.length() == 0) {
            return url;
        }
        // Joins with & when the URL already has a query, else with ?; e.g. "h/f?x=1" plus
        // "session=s" gives "h/f?x=1&session=s".
        return url + (url.contains("?") ? "&" : "?") + c;
    }
}
