package nd.sdp.android.im.contact.group.model;

import android.content.Context;
import android.content.SharedPreferences;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** Group settings of the current user kept on the device (whether group levels are on). */
public class GroupConfig {
    private static final GroupConfig INSTANCE = new GroupConfig();

    public GroupConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GroupConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return IMSDKGlobalVariable.getContext().getSharedPreferences(
                "im_group_config_" + IMSDKGlobalVariable.getCurrentUri(), Context.MODE_PRIVATE);
    }

    public boolean isGroupLevelEnable() {
        return prefs().getBoolean("group_level_enable", false);
    }

    public void enableGroupLevel() {
        prefs().edit().putBoolean("group_level_enable", true).apply();
    }

    public void disableGroupLevel() {
        prefs().edit().putBoolean("group_level_enable", false).apply();
    }

    /** Nothing is kept in memory; the settings stay stored for the next sign-in of the user. */
    public void logout() {
    }
}
