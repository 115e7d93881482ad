package nd.sdp.android.im.sdk.im.loginDetail;

import com.nd.sdp.imapp.fix.Hack;

/** One place where I am signed in, as the "other logins" screen shows it. */
public class LoginDetailInfo {
    public Platform platform;
    public String deviceName;
    public String networkType;
    public String version;
    public String encrypt;
    public String isAgent;
    public long loginTime;
    public String loginAddress;

    public LoginDetailInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
