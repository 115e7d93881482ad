package nd.sdp.android.im.plugin;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Keeps what IM plugins read at start: the application context and the IM component's configuration.
 */
public class PluginManager {
    private final Context context;
    private IConfigBean environment;

    public PluginManager(Context context) {
        this.context = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initEnvironment(IConfigBean config) {
        this.environment = config;
    }

    public IConfigBean getEnvironment() {
        return environment;
    }

    public Context getContext() {
        return context;
    }
}
