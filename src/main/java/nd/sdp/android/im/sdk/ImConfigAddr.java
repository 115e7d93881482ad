/*
 * Holds the configuration service address in one static field shared by the whole process. A null
 * set stores "", so getService never returns null.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/** Where the IM configuration service is (the IM_CONFIG_URL setting). */
public final class ImConfigAddr {
    private static String service = "";

    private ImConfigAddr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setService(String url) {
        service = url == null ? "" : url;
    }

    public static String getService() {
        return service;
    }
}
