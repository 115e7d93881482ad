/*
 * Reads the current user's MAC key from the account manager, returning an empty string instead of
 * null when there is no user, no token or no key.
 */
package utils;

import com.nd.smartcan.accountclient.UCManager;

public class MacKeyUtils {
    public static String getMacKey() {
        String macKey = null;
        if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getMacToken() != null) {
            macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();
        }

        if (macKey == null) {
            macKey = "";
        }

        return macKey;
    }
}
