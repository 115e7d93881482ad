/*
 * Builds content-service URLs on the "ContentDownBaseUrl" argument in GlobalHttpConfig.
 * setContentDownBaseUrl writes it and downBase reads it back on each call, so a new base applies
 * to the next URL built. The dentry, path and avatar forms all funnel into download, which chooses
 * the query key, encodes the value and appends optional size and session. The static form joins
 * the base directly.
 */
package com.nd.smartcan.content;

import android.net.Uri;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.content.utils.RangeDownUrlBuild;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * The content service (CS) client's set-up and its download URLs:
 * ${ContentDownBaseUrl}download?dentryId=…|path=…[&size=…][&session=…], static files
 * ${ContentDownBaseUrl}static{path}[?size=…], and user avatars (path /avatar/{uid}/{uid}.jpg).
 */
public final class CsManager {

    /** Picture sizes the service can scale to. */
    public enum CS_FILE_SIZE {
        /**
         * Each constant's number is sent as the size parameter, so SIZE_240 gives &size=240.
         */
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);

        private final int mSize;

        CS_FILE_SIZE(int size) {
            mSize = size;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getSize() {
            return mSize;
        }
    }

    private CsManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initialize() {
    }

    public static void onDestroy() {
    }

    public static void setContentBaseUrl(String url) {
        GlobalHttpConfig.bindArgument("ContentBaseUrl", url);
    }

    /**
     * Later URL calls read this value back through downBase.
     */
    public static void setContentDownBaseUrl(String url) {
        GlobalHttpConfig.bindArgument("ContentDownBaseUrl", url);
    }

    // The four environments set nothing: there is no server per environment here, only the service
    // config's base URLs, which UcComponent.setEnv applies right after (setContentBaseUrl, ...DownBaseUrl).
    public static void setAllCsSDKForFORMAL() {
    }

    public static void setAllCsSDKForPreFORMAL() {
    }

    public static void setAllCsSDKForAWS() {
    }

    public static void setAllCsSDKForPartyHome() {
    }

    private static String downBase() {
        Object v = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        // An unset base gives "", so URLs then start with "download?" or "static". A set base
        // needs its trailing separator, as nothing is inserted between the base and these words.
        return v == null ? "" : String.valueOf(v);
    }

    private static String download(String key, String value, String size, String session) {
        StringBuilder sb = new StringBuilder(downBase()).append("download?").append(key).append('=')
                .append(Uri.encode(value, "/"));
        if (size != null && size.length() > 0) {
            sb.append("&size=").append(size);
        }
        if (session != null && session.length() > 0) {
            sb.append("&session=").append(session);
        }
        return sb.toString();
    }

    /** A download URL of a dentry id, or of a path when it contains '/'. */
    public static String getDownCsUrlByRange(String dentryIdOrPath, String session, String ext, String size,
                                             String range, String attachment, String other) {
        if (dentryIdOrPath == null) {
            return null;
        }
        // Any '/' selects the path key: "/docs/x.png" gives path=/docs/x.png, while a bare id
        // gives dentryId=id.
        return download(dentryIdOrPath.contains("/") ? "path" : "dentryId", dentryIdOrPath, size, session);
    }

    public static String getDownCsUrlByRange(RangeDownUrlBuild build) {
        if (build == null) {
            return null;
        }
        // A non-null path wins over the dentry id.
        if (build.getPath() != null) {
            return download("path", build.getPath(), build.getSize(), build.getSession());
        }
        return download("dentryId", build.getDentryId(), build.getSize(), build.getSession());
    }

    public static String getDownCsUrlByRangeDen(String dentryId) {
        return getDownCsUrlByRangeDen(dentryId, (String) null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, String session) {
        return dentryId == null ? null : download("dentryId", dentryId, null, session);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, String session) {
        // A null size adds no size parameter; SIZE_160 gives &size=160.
        return dentryId == null ? null : download("dentryId", dentryId, size == null ? null : String.valueOf(size.getSize()), session);
    }

    public static String getDownCsUrlByRangePath(String path, String session) {
        return path == null ? null : download("path", path, null, session);
    }

    /** A static file URL (no authorisation). */
    public static String getDownCsUrlByStatic(String path, String session, String size, String ext, String range,
                                              String other) {
        if (path == null) {
            return null;
        }
        // Adds a missing leading slash, so "img/a.png" and "/img/a.png" both give
        // static/img/a.png; only a non-empty size is added.
        String p = path.startsWith("/") ? path : "/" + path;
        return downBase() + "static" + p + (size == null || size.length() == 0 ? "" : "?size=" + size);
    }

    /** The avatar picture of a user. */
    public static String getRealAvatar(long uid, String realm, int size) {
        // For uid 7, realm r and size 80 this gives
        // download?path=/avatar/7/7.jpg&size=80&realm=r&defaultImage=1 after the base. A size of 0
        // or less drops the size parameter, and an empty realm drops the realm parameter.
        return download("path", "/avatar/" + uid + "/" + uid + ".jpg", size > 0 ? String.valueOf(size) : null, null)
                + (realm == null || realm.length() == 0 ? "" : "&realm=" + realm) + "&defaultImage=1";
    }
}
