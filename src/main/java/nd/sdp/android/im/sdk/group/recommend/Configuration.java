/*
 * Process-wide holder of the recommend service's base address and an application Context. Until
 * init runs, the address is empty and the context is null.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

/** Where the recommend-group service is (set by GroupManager.init). */
public class Configuration {
    private static final Configuration INSTANCE = new Configuration();

    private String baseUrl = "";
    private Context context;

    public Configuration() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Configuration getInstance() {
        return INSTANCE;
    }

    /**
     * A null address becomes empty. The application context is kept instead of the one passed in,
     * so an Activity given here is not held.
     */
    public void init(String baseUrl, Context context) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Context getContext() {
        return context;
    }
}
