package com.nd.android.mycontact;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Switches of the contact module, set by the host (e.g. from its component properties):
 * organization user codes and names, virtual-organization names, and users in the tree.
 */
public final class AppConfig {

    private static boolean sEnabled;
    private static boolean sVorgEnabled;
    private static boolean sShowUserCode;
    private static boolean sOrgNameEnabled;
    private static boolean sOrgUserCodeEnabled;
    private static boolean sShowUsers = true;

    private AppConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Titles show the organization user code. */
    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** Names come from the virtual organization. */
    public static boolean isVorgEnabled() {
        return sVorgEnabled;
    }

    /** Lists show the user code next to the name. */
    public static boolean isShowUserCode() {
        return sShowUserCode;
    }

    /** A user without a real name is named by the org user code. */
    public static boolean isOrgNameEnabled() {
        return sOrgNameEnabled;
    }

    /** A user without a name is shown by the org user code. */
    public static boolean isOrgUserCodeEnabled() {
        return sOrgUserCodeEnabled;
    }

    /** The tree lists the users directly under the organization. */
    public static boolean shouldShowUsers() {
        return sShowUsers;
    }

    public static void setShowUsers(boolean show) {
        sShowUsers = show;
    }
}
