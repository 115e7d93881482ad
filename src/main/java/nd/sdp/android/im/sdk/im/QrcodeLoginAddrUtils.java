package nd.sdp.android.im.sdk.im;

/** Where the QR-code sign-in service is (the QRCODE_LOGIN_URL setting). */
public final class QrcodeLoginAddrUtils {
    public static String BASE_URL = "";

    private QrcodeLoginAddrUtils() {
    }

    public static void setBaseUrl(String url) {
        BASE_URL = url == null ? "" : url;
    }
}
