package nd.sdp.android.im.sdk;

/** Where the IM configuration service is (the IM_CONFIG_URL setting). */
public final class ImConfigAddr {
    private static String service = "";

    private ImConfigAddr() {
    }

    public static void setService(String url) {
        service = url == null ? "" : url;
    }

    public static String getService() {
        return service;
    }
}
