package nd.sdp.android.im.sdk.im;

import com.nd.sdp.imapp.fix.Hack;

/** Where the QR-code sign-in service is (the QRCODE_LOGIN_URL setting). */
public final class QrcodeLoginAddrUtils {
    public static String BASE_URL = "";

    private QrcodeLoginAddrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void setBaseUrl(String url) {
        BASE_URL = url == null ? "" : url;
    }
}
